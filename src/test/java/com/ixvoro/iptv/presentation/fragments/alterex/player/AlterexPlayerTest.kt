package com.ixvoro.iptv.presentation.fragments.alterex.player

import android.app.Activity
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import androidx.room.Room
import com.ixvoro.iptv.framework.data.db.BestIPTvDb
import com.ixvoro.iptv.framework.data.repository.alterex.AlterexRepositoryImpl
import com.ixvoro.iptv.presentation.fragments.alterex.select_show.AlterexShowSelectTest
import com.ixvoro.iptv.presentation.fragments.tv.player.LivePlayerTest.Companion.quick
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import session.SessionStore
import stubs.StubServers
import stubs.host.Launcher
import stubs.host.Launcher.texts

/** The video library's players, from the start: sign-in, the menu's genre, OK on a title. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlterexPlayerTest {

    /**
     * singleOrNull gives null both when no such fragment is shown and when more than one is.
     */
    private inline fun <reified T> fragment(activity: Activity): T? =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<T>().singleOrNull()

    private val ok = KeyEvent.KEYCODE_DPAD_CENTER
    private val right = KeyEvent.KEYCODE_DPAD_RIGHT

    /** On the toolbar's play/pause button: OK pauses and plays, the audio button lists the stream's tracks; BACK closes the dialog and the toolbar hides. */
    private fun pausePlayAndListAudioTracks(activity: Activity, exo: androidx.media3.common.Player) {
        // The first OK on play/pause pauses.
        quick(activity, ok)
        assertTrue(!exo.playWhenReady)
        quick(activity, ok)
        assertTrue(exo.playWhenReady)
        // Three RIGHTs from play/pause to the audio button.
        quick(activity, right, right, right, ok)
        Launcher.settle(500)
        assertTrue(texts(activity).toString(), texts(activity).any { it.startsWith("Track №1") })
        Launcher.press(activity, "BACK")
        Launcher.settle(5000)                 // the toolbar hides; OK shows it on play/pause
    }

    /** Job 5: OK pauses and plays; the audio and subtitle buttons list the stream's tracks; two RIGHTs seek two minutes at once; BACK asks to exit, "Да" saves the position in Room, and the film resumes there. */
    @Test
    fun moviePlayerControlsSaveAndResume() {
        val activity = AlterexShowSelectTest.openDrama()
        // The second title is film 103, the one whose position is looked up below.
        Launcher.press(activity, "DOWN")
        Launcher.press(activity, "OK")
        val exo = fragment<AlterexMoviePlayerFragment>(activity)!!.iptvPlayerView.exoPlayerView.player!!
        pausePlayAndListAudioTracks(activity, exo)
        // OK brings the toolbar back on play/pause; two RIGHTs reach subtitles.
        quick(activity, ok, right, right, ok)
        Launcher.settle(500)
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Субтитры", "Выкл.")))
        Launcher.press(activity, "BACK")
        Launcher.settle(5000)
        // Read after the toolbar has hidden, so the two RIGHTs below seek instead of moving focus.
        val before = exo.currentPosition
        quick(activity, right, right)
        Launcher.settle(1500)
        // Two one-minute seeks make 120 s. The range allows up to 4 s of playback during the
        // settle.
        assertTrue("${exo.currentPosition} after $before", exo.currentPosition - before in 120_000L..124_000L)

        Launcher.press(activity, "BACK")
        assertTrue(texts(activity).toString(), texts(activity).contains("Выйти из просмотра?"))
        Launcher.press(activity, "OK")
        assertEquals(null, fragment<AlterexMoviePlayerFragment>(activity))
        val app = activity.application
        // A separate Room instance on the same database file reads what the player saved.
        val repo = AlterexRepositoryImpl(Room.databaseBuilder(app, BestIPTvDb::class.java, "BestIPTv.db").build(), SessionStore(app))
        val saved = runBlocking { repo.getShowById("103") }!!.viewedTime
        // The saved position must include the two-minute seek.
        assertTrue("$saved after $before", saved >= before + 120_000L)
        // OK on the title still in focus reopens the film.
        Launcher.press(activity, "OK")
        val again = fragment<AlterexMoviePlayerFragment>(activity)!!.iptvPlayerView.exoPlayerView.player!!
        assertTrue("${again.currentPosition} from $saved", again.currentPosition >= saved)
    }

    /** Job 6: OK pauses and plays the chosen episode, the favourite button stores the series in Room, the audio dialog lists the stream's tracks; when the episode runs to its end the next episode is asked from the server and plays. */
    @Test
    fun seriesPlaysTheNextEpisodeAtTheEnd() {
        val activity = AlterexShowSelectTest.openDrama()
        // The first title is series 201; the first OK opens its episode dialog, the second plays
        // episode 1.
        Launcher.press(activity, "OK")
        Launcher.press(activity, "OK")
        val exo = fragment<AlterexElviTorFragment>(activity)!!.iptvPlayerView.exoPlayerView.player!!
        assertEquals("https://m3u.iptv-service.example/vod/play/201/1.m3u8", exo.currentMediaItem!!.localConfiguration!!.uri.toString())
        pausePlayAndListAudioTracks(activity, exo)
        quick(activity, ok)
        // Three LEFTs from play/pause reach the favourite button.
        quick(activity, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, ok)
        Launcher.settle(500)
        val app = activity.application
        assertTrue(runBlocking { AlterexRepositoryImpl(Room.databaseBuilder(app, BestIPTvDb::class.java, "BestIPTv.db").build(), SessionStore(app)).isMovieFavourite(201) })
        // Cleared so the check below sees only the request for the next episode.
        StubServers.start().clearRecords()
        // 1.5 s before the end; the 6 s settle lets it end and the next episode load.
        exo.seekTo(exo.duration - 1500)       // the episode runs on to its end
        Launcher.settle(6000)
        val next = fragment<AlterexElviTorFragment>(activity)!!.iptvPlayerView.exoPlayerView.player!!
        assertEquals("https://m3u.iptv-service.example/vod/play/201/2.m3u8", next.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(StubServers.start().requests().any { it.path.startsWith("/vod/play/201/2.m3u8") })
        assertTrue(texts(activity).contains("2 серия"))
    }

    /** Job 6, resume rule: an episode left with BACK resumes where it was left; another episode of the series starts from its beginning. */
    @Test
    fun seriesResumesOnlyTheSameEpisode() {
        val activity = AlterexShowSelectTest.openDrama()
        for (key in listOf("OK", "OK")) Launcher.press(activity, key)   // the series, its first episode
        fun exo() = fragment<AlterexElviTorFragment>(activity)!!.iptvPlayerView.exoPlayerView.player!!
        Launcher.settle(5000)
        // Two RIGHTs seek two minutes past the start.
        quick(activity, right, right)
        Launcher.settle(1500)
        val left = exo().currentPosition
        assertTrue("$left", left >= 120_000L)
        // BACK asks to exit and OK confirms.
        for (key in listOf("BACK", "OK")) Launcher.press(activity, key)
        assertEquals(null, fragment<AlterexElviTorFragment>(activity))
        // The series again, its first episode.
        for (key in listOf("OK", "OK")) Launcher.press(activity, key)
        assertTrue("${exo().currentPosition} from $left", exo().currentPosition >= left)
        for (key in listOf("BACK", "OK", "OK", "DOWN", "OK")) Launcher.press(activity, key)   // the second episode
        assertEquals("https://m3u.iptv-service.example/vod/play/201/2.m3u8", exo().currentMediaItem!!.localConfiguration!!.uri.toString())
        // Under a minute means episode 2 began from its start, not from episode 1's saved
        // position.
        assertTrue("${exo().currentPosition}", exo().currentPosition < 60_000L)
    }

    /** Next-episode rule: at the end of the season's last episode no further episode is asked from the server and the player reports the end. */
    @Test
    fun lastEpisodeEndsThePlayback() {
        val activity = AlterexShowSelectTest.openDrama()
        Launcher.press(activity, "OK")
        // Five DOWNs from episode 1 reach episode 6, the season's last ("Серий: 6").
        repeat(5) { Launcher.press(activity, "DOWN") }
        Launcher.press(activity, "OK")
        val player = fragment<AlterexElviTorFragment>(activity)!!
        val exo = player.iptvPlayerView.exoPlayerView.player!!
        assertEquals("https://m3u.iptv-service.example/vod/play/201/6.m3u8", exo.currentMediaItem!!.localConfiguration!!.uri.toString())
        StubServers.start().clearRecords()
        exo.seekTo(exo.duration - 1500)
        Launcher.settle(6000)
        // Neither a play-URL request nor an episode-7 path may follow the last episode.
        assertTrue(StubServers.start().requests().none { it.path.contains("play_url") || it.path.startsWith("/vod/play/201/7") })
        assertTrue((player.viewModel.uiState.value as app.alterex.player.PlayerDataState).playbackEnded)
    }
}
