package com.ixvoro.iptv.presentation.fragments.tv.player

import androidx.fragment.app.FragmentActivity
import androidx.media3.common.Player
import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO
import com.ixvoro.iptv.presentation.fragments.tv.select_show.ArchiveSelectTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.StubServers
import stubs.host.Launcher

/** The archive player (issue 8 job 2), from the start: menu, genre, EPG, the guide, a past show, OK. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ArchivePlayerTest {

    @Test
    fun okOnAPastShowPlaysItsArchiveUrlFromTheServer() {
        val activity = ArchiveSelectTest.openArchive()
        Launcher.press(activity, "LEFT")
        Launcher.press(activity, "DOWN")
        val select = ArchiveSelectTest.screen(activity)
        val show = select.viewModel.uiState.value.let { it.epgForDate[it.selectedEpgIndex!!] as TvShowDTO }
        StubServers.start().clearRecords()
        Launcher.press(activity, "OK")
        Launcher.settle(1000)

        val fragment = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<TvChannelShowArchivePlayerFragment>().single()
        val view = fragment.requireView().findViewById<com.ixvoro.iptv.presentation.custom_view.IPTVPlayerView>(com.uspehru.iptv.R.id.tvChannelShowArchivePlayer_IPTVPlayerView)
        val path = "/live/1/video-${show.startTimeShift}-3600.m3u8"
        assertTrue(StubServers.start().requests().any { it.path.startsWith(path) })
        val exo = view.exoPlayerView.player!!
        assertTrue(exo.currentMediaItem!!.localConfiguration!!.uri.toString().contains(path))
        assertEquals(Player.STATE_READY, exo.playbackState)
        assertTrue(exo.playWhenReady)
        assertEquals("1. Первый Тест", view.channelTitle.text.toString())
        assertEquals(show.title, view.showCurrPlayingTitle.text.toString())
        assertEquals("Пауза", view.showPlayPauseBtn.text.toString())
    }

    /** Job 3: OK pauses; OK again resumes, with the URL rebuilt for the paused time and asked again. */
    @Test
    fun okPausesAndResumesFromThePausedTime() {
        val activity = ArchiveSelectTest.openArchive()
        Launcher.press(activity, "LEFT")
        Launcher.press(activity, "DOWN")
        val show = ArchiveSelectTest.screen(activity).viewModel.uiState.value.let { it.epgForDate[it.selectedEpgIndex!!] as TvShowDTO }
        Launcher.press(activity, "OK")
        val fragment = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<TvChannelShowArchivePlayerFragment>().single()
        val view = fragment.requireView().findViewById<com.ixvoro.iptv.presentation.custom_view.IPTVPlayerView>(com.uspehru.iptv.R.id.tvChannelShowArchivePlayer_IPTVPlayerView)
        val exo = view.exoPlayerView.player!!
        val ok = android.view.KeyEvent.KEYCODE_DPAD_CENTER
        LivePlayerTest.quick(activity, ok)
        assertTrue(!exo.playWhenReady)
        assertEquals("Играть", view.showPlayPauseBtn.text.toString())
        Launcher.settle(3000)
        StubServers.start().clearRecords()
        LivePlayerTest.quick(activity, ok)
        Launcher.settle(1000)
        assertTrue(exo.playWhenReady)
        val resumed = Regex("/live/1/video-(\\d+)-3600").find(exo.currentMediaItem!!.localConfiguration!!.uri.toString())!!.groupValues[1].toLong()
        assertTrue("$resumed after ${show.startTimeShift}", resumed > show.startTimeShift && resumed < show.startTimeShift + 60)
        assertTrue(StubServers.start().requests().any { it.path.startsWith("/live/1/video-$resumed-3600.m3u8") })
    }
}
