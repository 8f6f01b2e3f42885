package com.ixvoro.iptv.presentation.fragments.tv.player

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.Player
import com.ixvoro.iptv.presentation.fragments.tv.select_show.LiveChannelScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.StubServers
import stubs.host.Launcher

/** The live player, from the start: sign-in, the menu's TV genre, OK on a channel. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LivePlayerTest {

    companion object {
        /** Keys on the toolbar, each followed by a short run so that the toolbar's 5 s hide timer does not end the walk. */
        fun quick(activity: Activity, vararg keys: Int) = keys.forEach { code ->
            val handled = activity.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code))
            activity.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, code))
            // As the device's input stage does with an arrow no view took: the focus moves.
            val direction = mapOf(android.view.KeyEvent.KEYCODE_DPAD_LEFT to android.view.View.FOCUS_LEFT, android.view.KeyEvent.KEYCODE_DPAD_RIGHT to android.view.View.FOCUS_RIGHT)[code]
            val focused = activity.window.decorView.findFocus()
            if (!handled && direction != null && focused != null) focused.focusSearch(direction)?.requestFocus(direction)
            Launcher.settle(300)
        }
    }

    private val left = android.view.KeyEvent.KEYCODE_DPAD_LEFT
    private val right = android.view.KeyEvent.KEYCODE_DPAD_RIGHT
    private val ok = android.view.KeyEvent.KEYCODE_DPAD_CENTER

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

    /** Job 2: CH+/CH- move through the genre's channels and wrap at the ends; a typed number switches to that channel, one with no channel is dropped. */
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
        // A number with no channel (10, typed within the switch delay) is dropped, so the next number stands on its own.
        for (code in listOf(android.view.KeyEvent.KEYCODE_1, android.view.KeyEvent.KEYCODE_0)) activity.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code))
        Launcher.settle(500)
        assertEquals("", fragment.viewModel.uiState.value.enteredDigits)
        Launcher.press(activity, "2")
        Launcher.settle(500)
        assertTrue(playing(fragment)!!.contains("/live/2/"))
    }

    /** Job 3: the toolbar's favourite button stores the favourite in Room; the audio button lists the stream's tracks. */
    @Test
    fun toolbarTogglesTheFavouriteAndListsTheAudioTracks() {
        val activity = LiveChannelScreenTest.openGenre("Новости")
        Launcher.press(activity, "OK")
        val fragment = player(activity)
        quick(activity, left, left, left, ok)
        Launcher.settle(500)
        assertEquals(1, channels.ChannelStore.getChannelById(1)?.favorite)
        assertTrue(kotlinx.coroutines.runBlocking { fragment.viewModel.tvRepository.isCurrentChannelFavourite(1) })
        quick(activity, ok)        // a second press undoes the first, a third sets it again
        Launcher.settle(500)
        assertEquals(0, channels.ChannelStore.getChannelById(1)?.favorite)
        quick(activity, ok)
        Launcher.settle(500)
        assertEquals(1, channels.ChannelStore.getChannelById(1)?.favorite)

        Launcher.settle(5000)      // the toolbar hides after its delay
        assertTrue(!fragment.iptvPlayerView.toolbarVisible)
        quick(activity, ok)        // OK shows it again, the focus on play/pause
        assertTrue(fragment.iptvPlayerView.toolbarVisible)
        quick(activity, right, right, right, ok)
        Launcher.settle(500)
        val shown = Launcher.texts(activity)
        assertTrue(shown.toString(), shown.any { it.startsWith("Track №1") })

        // Back on the channel screen the list carries the favourite, and its filter keeps only it.
        Launcher.press(activity, "BACK")
        Launcher.press(activity, "BACK")
        val list = LiveChannelScreenTest.screen(activity)
        assertEquals(1, list.viewModel.channels.value!!.first { it.entity.id == 1 }.entity.favorite)
        for (key in listOf("LEFT", "DOWN", "DOWN", "DOWN", "OK")) Launcher.press(activity, key) // side menu, Избранное
        assertEquals(listOf("Первый Тест"), list.viewModel.channels.value!!.map { it.entity.title })
    }

    private fun archivePlayer(activity: Activity): TvChannelShowArchivePlayerFragment =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<TvChannelShowArchivePlayerFragment>().single()

    /** Job 1 and the retry rule: a network error (2001) shows buffering and 2 s later loads the stream again until it plays; another code (3001) is not retried. */
    @Test
    fun aNetworkErrorIsRetriedUntilTheStreamPlaysAgain() {
        val activity = LiveChannelScreenTest.openGenre("Новости")
        Launcher.press(activity, "OK")
        val vm = player(activity).viewModel
        val exo = vm.player!!.player
        val listener = com.ixvoro.iptv.presentation.viewmodels.tv.player.live.LiveTvPlayerListener(vm)
        exo.stop() // as a failed load leaves the player: idle
        listener.onPlayerError(androidx.media3.common.PlaybackException("format", null, 3001))
        assertEquals(false, vm.isLoading.value)
        Launcher.settle(3000)
        assertEquals(Player.STATE_IDLE, exo.playbackState)

        listener.onPlayerError(androidx.media3.common.PlaybackException("connection", null, 2001))
        assertTrue(vm.mutableUiState.value.isPlayerBuffering)
        for (i in 0 until 20) { if (exo.playbackState == Player.STATE_READY) break; Launcher.settle(500) }
        assertEquals(Player.STATE_READY, exo.playbackState)
    }

    /** Job 2: OK on the shown toolbar pauses and plays; LEFT with it hidden seeks a minute back, into the past, which opens the archive player there. */
    @Test
    fun okPausesAndPlaysAndASeekBackSwitchesToTheArchive() {
        val activity = LiveChannelScreenTest.openGenre("Новости")
        Launcher.press(activity, "OK")
        val exo = player(activity).viewModel.player!!.player
        quick(activity, ok)
        assertFalse(exo.playWhenReady)
        quick(activity, ok)
        assertTrue(exo.playWhenReady)
        Launcher.settle(5500)
        assertFalse(player(activity).iptvPlayerView.toolbarVisible)
        val now = System.currentTimeMillis() / 1000
        StubServers.start().clearRecords()
        Launcher.press(activity, "LEFT")
        val target = archivePlayer(activity).requireArguments().getLong("EXTRA_TARGET_TIME")
        assertTrue("$now $target", target in now - 70..now - 50)
        assertTrue(StubServers.start().requests().any { it.path.startsWith("/live/1/video-") })
    }

    /** Rule (archive switch): on a channel without archive the restart button leaves the live stream playing. */
    @Test
    fun restartOnAChannelWithoutArchiveKeepsTheLiveStream() {
        val activity = LiveChannelScreenTest.openGenre("Новости")
        for (key in listOf("DOWN", "DOWN", "OK")) Launcher.press(activity, key)
        val fragment = player(activity)
        Launcher.settle(5500)
        quick(activity, ok, left, left, ok)
        assertTrue((activity as FragmentActivity).supportFragmentManager.fragments.none { it is TvChannelShowArchivePlayerFragment })
        assertTrue(playing(fragment)!!.contains("/live/3/"))
        assertEquals(Player.STATE_READY, fragment.viewModel.player!!.player.playbackState)
    }

    /** Job 3: the subtitle button lists "off" and selecting it turns the text tracks off; restart plays the current show from its start in the archive player. */
    @Test
    fun subtitleDialogSelectsAndRestartPlaysTheShowFromItsStart() {
        val activity = LiveChannelScreenTest.openGenre("Новости")
        Launcher.press(activity, "OK")
        val fragment = player(activity)
        quick(activity, right, right, ok)
        assertTrue(Launcher.texts(activity).contains("Выкл."))
        Launcher.press(activity, "OK")
        val exo = fragment.viewModel.player!!.player
        assertTrue(exo.trackSelectionParameters.disabledTrackTypes.contains(androidx.media3.common.C.TRACK_TYPE_TEXT))

        Launcher.settle(5500)
        val start = fragment.viewModel.mutableUiState.value.currentShowData!!.currentProgramStartTime
        quick(activity, ok, left, left, ok)
        assertEquals(start, archivePlayer(activity).requireArguments().getLong("EXTRA_TARGET_TIME"))
    }

    /** Job 4: an adult channel plays only after its password; while the adult session lasts it opens without asking. */
    @Test
    fun anAdultChannelPlaysAfterThePasswordAndThenWithoutIt() {
        val activity = LiveChannelScreenTest.openGenre("Все")
        Launcher.press(activity, "UP")
        Launcher.press(activity, "OK")
        assertTrue(Launcher.texts(activity).contains("Введите пароль"))
        for (key in listOf("text:0000", "DOWN", "OK")) Launcher.press(activity, key)
        assertTrue(playing(player(activity))!!.contains("/live/9/"))
        Launcher.press(activity, "BACK")
        Launcher.press(activity, "OK")
        assertFalse(Launcher.texts(activity).contains("Введите пароль"))
        assertTrue(playing(player(activity))!!.contains("/live/9/"))
    }

    /** Rules: each seek press adds a minute; a seek forward stays live, a seek back into the past opens the archive at the base time minus the minutes. */
    @Test
    fun seekPressesAddUpAndOnlyASeekBackSwitchesToTheArchive() {
        val activity = LiveChannelScreenTest.openGenre("Новости")
        Launcher.press(activity, "OK")
        val fragment = player(activity)
        val vm = fragment.viewModel
        val now = System.currentTimeMillis() / 1000
        vm.epgList = listOf(com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO("1", now - 3600, now + 3600, "Долгая", true, "", false))
        val handler = PlayerEventHandler(fragment)
        val forward = com.ixvoro.iptv.framework.data.enums.ScrollDirectionType.SCROLL_FORWARD
        val back = com.ixvoro.iptv.framework.data.enums.ScrollDirectionType.SCROLL_BACK
        repeat(2) { handler(app.player.events.ShowScrollStart(forward)) }
        assertEquals(2, vm.accumulatedScrollMinutes)
        handler(app.player.events.ShowScrollEnd())
        Launcher.settle(500)
        assertTrue((activity as FragmentActivity).supportFragmentManager.fragments.none { it is TvChannelShowArchivePlayerFragment })
        repeat(3) { handler(app.player.events.ShowScrollStart(back)) }
        assertEquals(-3, vm.accumulatedScrollMinutes)
        val base = vm.scrollBaseTime
        handler(app.player.events.ShowScrollEnd())
        Launcher.settle(1000)
        assertEquals(base - 180, archivePlayer(activity).requireArguments().getLong("EXTRA_TARGET_TIME"))
    }
}
