package com.ixvoro.iptv.presentation.fragments.tv.player

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.Player
import com.ixvoro.iptv.presentation.fragments.tv.select_show.LiveChannelScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.StubServers
import stubs.host.Launcher

/** The live player (issue 7), from the start: sign-in, the menu's TV genre, OK on a channel. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LivePlayerTest {

    private fun player(activity: Activity): TvChannelShowLivePlayerFragment =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<TvChannelShowLivePlayerFragment>().single()

    private fun streamAsked(channelId: Int) = StubServers.start().requests().any { it.path.startsWith("/live/$channelId/index.m3u8") }

    private fun playing(fragment: TvChannelShowLivePlayerFragment): String? =
        fragment.viewModel.player!!.player.currentMediaItem?.localConfiguration?.uri?.toString()

    /** Job 1: OK on the selected channel plays its stream URL from the local server; name, number, now/next and the state show. */
    @Test
    fun okPlaysTheChannelsStreamFromTheServer() {
        val activity = LiveChannelScreenTest.openGenre("Новости")
        val url = LiveChannelScreenTest.screen(activity).viewModel.channels.value!![0].entity.url
        StubServers.start().clearRecords()
        Launcher.press(activity, "OK")
        Launcher.settle(1000)
        val fragment = player(activity)
        assertEquals(url, playing(fragment))
        assertTrue(streamAsked(1))
        val exo = fragment.viewModel.player!!.player
        assertTrue(exo.playWhenReady)
        assertEquals(Player.STATE_READY, exo.playbackState)
        val view = fragment.iptvPlayerView
        assertEquals("1. Первый Тест", view.channelTitle.text.toString())
        val state = fragment.viewModel.uiState.value
        assertTrue(state.isPlayerPlaying)
        assertTrue(view.showCurrPlayingTitle.text.isNotEmpty() && view.showCurrPlayingTitle.text != "Программа недоступна")
        assertTrue(view.showAfterCurrPlayingTitle.text.isNotEmpty())
        assertEquals(android.view.View.GONE, view.exoBufferingProgressBar.visibility)
    }

    /** Job 2: CH+/CH- move through the genre's channels and wrap at the ends; a typed number switches to that channel. */
    @Test
    fun channelKeysAndDigitsSwitchTheChannel() {
        val activity = LiveChannelScreenTest.openGenre("Новости")
        Launcher.press(activity, "OK")
        val fragment = player(activity)
        val view = fragment.iptvPlayerView
        Launcher.press(activity, "CH_UP")
        assertEquals("2. Новости 24", view.channelTitle.text.toString())
        assertTrue(streamAsked(2))
        Launcher.press(activity, "CH_DOWN")
        Launcher.press(activity, "CH_DOWN")
        assertEquals("3. Город ТВ", view.channelTitle.text.toString())
        assertTrue(playing(fragment)!!.contains("/live/3/"))
        Launcher.press(activity, "CH_UP")
        assertEquals("1. Первый Тест", view.channelTitle.text.toString())
        Launcher.press(activity, "2")
        Launcher.settle(500)
        assertTrue(playing(fragment)!!.contains("/live/2/"))
    }
}
