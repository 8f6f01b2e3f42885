/*
 * Drives the archive player end to end under Robolectric: each test reaches the archive screen
 * through ArchiveSelectTest or LiveChannelScreenTest, presses keys to open a show, and checks the
 * stub server's recorded requests and the player view's state. The helpers find the single archive
 * player fragment, its IPTVPlayerView and the URI the player is loading. Most checks read the utc
 * number out of the played path "/live/1/video-<utc>-3600.m3u8" and compare it with the show's
 * startTimeShift. StubServers.start().clearRecords() is called just before the key under test, so
 * the request checks see only what that key caused.
 */
package com.ixvoro.iptv.presentation.fragments.tv.player

import android.app.Activity
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO
import app.tv.ui.TvChannelShowArchivePlayer
import com.ixvoro.iptv.framework.data.enums.ScrollDirectionType
import com.ixvoro.iptv.presentation.activities.MainActivity
import com.ixvoro.iptv.presentation.custom_view.IPTVPlayerView
import com.ixvoro.iptv.presentation.fragments.tv.select_show.ArchiveSelectTest
import com.ixvoro.iptv.presentation.fragments.tv.select_show.LiveChannelScreenTest
import com.ixvoro.iptv.presentation.viewmodels.tv.player.archive.TvChannelShowArchivePlayerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.StubServers
import stubs.host.Launcher

/** The archive player, from the start: menu, genre, EPG, the guide, a past show, OK. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ArchivePlayerTest {

    /**
     * Raw key codes for LivePlayerTest.quick, which takes codes rather than the names that
     * Launcher.press takes.
     */
    private val left = KeyEvent.KEYCODE_DPAD_LEFT
    private val right = KeyEvent.KEYCODE_DPAD_RIGHT
    private val down = KeyEvent.KEYCODE_DPAD_DOWN
    private val ok = KeyEvent.KEYCODE_DPAD_CENTER

    /**
     * Null when no archive player fragment is attached, which is how the tests check that the
     * player was left or refused.
     */
    private fun player(activity: Activity): TvChannelShowArchivePlayerFragment? =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<TvChannelShowArchivePlayerFragment>().singleOrNull()

    private fun view(fragment: TvChannelShowArchivePlayerFragment): IPTVPlayerView =
        fragment.requireView().findViewById(com.uspehru.iptv.R.id.tvChannelShowArchivePlayer_IPTVPlayerView)

    /**
     * Null when there is no player fragment, no player or no media item, so a refused open shows
     * up as null.
     */
    private fun playing(activity: Activity): String? = player(activity)?.let { view(it).exoPlayerView.player?.currentMediaItem?.localConfiguration?.uri?.toString() }

    /**
     * Takes the number between "video-" and "-3600", so a played path
     * ".../live/1/video-5000-3600.m3u8" gives 5000; throws if nothing is playing.
     */
    private fun utc(activity: Activity): Long = Regex("/live/1/video-(\\d+)-3600").find(playing(activity)!!)!!.groupValues[1].toLong()

    /** From the archive screen: the shows, today's second one, OK; returns that show. */
    private fun playSecondShow(activity: Activity): TvShowDTO {
        Launcher.press(activity, "LEFT")
        Launcher.press(activity, "DOWN")
        // The show is read from the selection before OK, so the returned DTO is the one that OK
        // opens.
        val show = ArchiveSelectTest.screen(activity).viewModel.uiState.value.let { it.epgForDate[it.selectedEpgIndex!!] as TvShowDTO }
        Launcher.press(activity, "OK")
        return show
    }

    @Test
    fun okOnAPastShowPlaysItsArchiveUrlFromTheServer() {
        val activity = ArchiveSelectTest.openArchive()
        Launcher.press(activity, "LEFT")
        Launcher.press(activity, "DOWN")
        val select = ArchiveSelectTest.screen(activity)
        val show = select.viewModel.uiState.value.let { it.epgForDate[it.selectedEpgIndex!!] as TvShowDTO }
        // Clearing just before OK leaves only the requests made by opening the show.
        StubServers.start().clearRecords()
        Launcher.press(activity, "OK")
        Launcher.settle(1000)

        val fragment = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<TvChannelShowArchivePlayerFragment>().single()
        val view = fragment.requireView().findViewById<com.ixvoro.iptv.presentation.custom_view.IPTVPlayerView>(com.uspehru.iptv.R.id.tvChannelShowArchivePlayer_IPTVPlayerView)
        // The expected archive path for a one-hour window that starts at the show's
        // startTimeShift.
        val path = "/live/1/video-${show.startTimeShift}-3600.m3u8"
        assertTrue(StubServers.start().requests().any { it.path.startsWith(path) })
        val exo = view.exoPlayerView.player!!
        assertTrue(exo.currentMediaItem!!.localConfiguration!!.uri.toString().contains(path))
        // READY means the stub server's playlist for that path was loaded, not just requested.
        assertEquals(Player.STATE_READY, exo.playbackState)
        assertTrue(exo.playWhenReady)
        assertEquals("1. Первый Тест", view.channelTitle.text.toString())
        assertEquals(show.title, view.showCurrPlayingTitle.text.toString())
        // "Пауза" is the button's label while the show plays.
        assertEquals("Пауза", view.showPlayPauseBtn.text.toString())
        // the time bar counts from the show's own start (at its first second the show before it, which ends there, is not taken)
        assertTrue(view.showCurrPlayingTimePlayed.text.toString(), view.showCurrPlayingTimePlayed.text.startsWith("00:00:0"))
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
        // The first OK, sent right after opening, pauses at the start of the show.
        LivePlayerTest.quick(activity, ok)
        assertTrue(!exo.playWhenReady)
        assertEquals("Играть", view.showPlayPauseBtn.text.toString())
        // Waits before resuming, then clears the records so that only the resume request is left
        // to find.
        Launcher.settle(3000)
        StubServers.start().clearRecords()
        LivePlayerTest.quick(activity, ok)
        Launcher.settle(1000)
        assertTrue(exo.playWhenReady)
        val resumed = Regex("/live/1/video-(\\d+)-3600").find(exo.currentMediaItem!!.localConfiguration!!.uri.toString())!!.groupValues[1].toLong()
        // The rebuilt URL has to land within the show's first minute, strictly after its start.
        assertTrue("$resumed after ${show.startTimeShift}", resumed > show.startTimeShift && resumed < show.startTimeShift + 60)
        assertTrue(StubServers.start().requests().any { it.path.startsWith("/live/1/video-$resumed-3600.m3u8") })
    }

    /** Job 2: a channel without an archive hands the player an empty URL, which fails its checks: the toast, and back on the archive screen. */
    @Test
    fun aChannelWithoutArchiveShowsTheToastAndGoesBack() {
        val activity = LiveChannelScreenTest.openGenre("Новости")
        // Город ТВ sits just above the first channel of the genre and has no archive.
        Launcher.press(activity, "UP")    // Город ТВ, no archive
        Launcher.press(activity, "RIGHT")
        Launcher.press(activity, "RIGHT")
        assertTrue(Launcher.texts(activity).contains("Архив · НОВОСТИ · ГОРОД ТВ"))
        Launcher.press(activity, "LEFT")
        // LEFT reaches the show list and OK tries to open a show, which fails the player's URL
        // checks.
        Launcher.press(activity, "OK")
        assertEquals("Неверные параметры архива", ShadowToast.getTextOfLatestToast())
        assertNull(player(activity))
        ArchiveSelectTest.screen(activity)
    }

    /** Job 3: with the toolbar hidden three RIGHTs seek 3 x 60 s in one reload; the toolbar's restart replays the show from its start; MEDIA_NEXT leaves. */
    @Test
    fun arrowsSeekInMinuteStepsRestartReplaysAndNextLeaves() {
        val activity = ArchiveSelectTest.openArchive()
        val show = playSecondShow(activity)
        // Wall-clock seconds at opening, so the seek check can allow for the real time spent
        // waiting.
        val opened = System.currentTimeMillis() / 1000
        // Longer than the toolbar's 5 s, so the arrows go to the player view and not to the
        // toolbar.
        Launcher.settle(5500)
        val view = view(player(activity)!!)
        assertTrue(!view.toolbarVisible)
        StubServers.start().clearRecords()
        LivePlayerTest.quick(activity, right, right, right)
        Launcher.settle(1500)
        val seeked = utc(activity)
        // Three 60 s steps give 180, plus 2 s slack, plus the seconds since opening: after a 7 s
        // run the offset must fall in 180..189.
        assertTrue("$seeked from ${show.startTimeShift}", seeked - show.startTimeShift in 180L..182L + System.currentTimeMillis() / 1000 - opened)
        assertTrue(StubServers.start().requests().any { it.path.startsWith("/live/1/video-$seeked-3600.m3u8") })

        LivePlayerTest.quick(activity, down)          // shows the toolbar, play/pause focused
        assertTrue(view.toolbarVisible)
        // From play/pause, two LEFTs reach the restart button.
        LivePlayerTest.quick(activity, left, left, ok) // Сначала
        Launcher.settle(500)
        // The restart has to reload within 2 s of the show's own start.
        assertTrue("${utc(activity)}", utc(activity) - show.startTimeShift in 0L..2L)

        // Rule: a scroll end with no scroll under way (the accumulated one resets 3 s after its end) is one 60 s step.
        Launcher.settle(1500)
        // Provider lookup on the fragment returns the model the fragment already uses, so calls on
        // it change the player under test.
        val model = ViewModelProvider(player(activity)!!)[TvChannelShowArchivePlayerViewModel::class.java]
        val delta = model.timeDelta
        model.handleShowScrollEndEvent(ScrollDirectionType.SCROLL_BACK)
        // SCROLL_BACK with no scroll under way takes exactly 60 from timeDelta.
        assertEquals(delta - 60, model.timeDelta)

        Launcher.settle(2500)                          // the toolbar hides again, the player view takes the keys
        assertTrue(!view.toolbarVisible)
        Launcher.press(activity, "MEDIA_NEXT")
        assertNull(player(activity))
        ArchiveSelectTest.screen(activity)
    }

    /** Job 3: the toolbar hides after 5 s and DOWN shows it; its subtitle and audio buttons open their dialogs; BACK stops the show and returns. */
    @Test
    fun toolbarHidesAndComesBackItsDialogsOpenAndBackReturns() {
        val activity = ArchiveSelectTest.openArchive()
        playSecondShow(activity)
        val fragment = player(activity)!!
        val view = view(fragment)
        val exo = view.exoPlayerView.player!!
        // The toolbar is visible as soon as the show opens.
        assertTrue(view.toolbarVisible)
        Launcher.settle(5500)
        assertTrue(!view.toolbarVisible)
        LivePlayerTest.quick(activity, down)
        assertTrue(view.toolbarVisible)
        // From play/pause, two RIGHTs reach the subtitles button.
        LivePlayerTest.quick(activity, right, right, ok) // Субтитры
        assertNotNull(fragment.childFragmentManager.findFragmentByTag("PlayerSubtitleSelectDialog"))
        Launcher.press(activity, "BACK")
        // After BACK closes the subtitles dialog, one more RIGHT reaches the audio button.
        LivePlayerTest.quick(activity, right, ok)        // Аудио
        val shown = Launcher.texts(activity)
        assertTrue(shown.toString(), shown.any { it.startsWith("Track №1") })
        Launcher.press(activity, "BACK")

        // The first two BACKs closed the dialogs, so this one leaves the player.
        Launcher.press(activity, "BACK")
        assertNull(player(activity))
        ArchiveSelectTest.screen(activity)
        // The player captured before leaving is left paused.
        assertTrue(!exo.playWhenReady)
    }

    /** Rules: the URL built for each template form ({utc}; ${start}/${duration} with utc appended; ?utc= on a URL without a query) and the checks that send the user back with their toast. */
    @Test
    fun archiveUrlFormsAndChecks() {
        val activity = ArchiveSelectTest.openArchive()
        // The archive URL template is read from the archive screen's state.
        val template = ArchiveSelectTest.screen(activity).viewModel.uiState.value.archiveUrl!! // .../live/1/video-${start}-${duration}.m3u8?token=
        val base = template.substringBefore("video-")
        val token = template.substringAfter("?")
        val now = System.currentTimeMillis() / 1000
        // A window two hours to one and a half hours ago, 1800 s long, which the ${duration} case
        // below expects as len=1800.
        val start = now - 7200
        val end = now - 5400
        fun open(url: String, from: Long = start, to: Long = end, title: String = "Новости"): String? {
            // The toast is reset so that the latest toast can only come from this open.
            ShadowToast.reset()
            (activity as MainActivity).navigateToArchivePlayer(TvChannelShowArchivePlayer(url, from, to, "Первый Тест", title, 1, 0))
            Launcher.settle(1500)
            return playing(activity)
        }
        fun refused(toast: String, url: String, from: Long = start, to: Long = end, title: String = "Новости") {
            // The URL goes in as the assertion message, so a failure names the case.
            assertNull(url, open(url, from, to, title))
            assertEquals(url, toast, ShadowToast.getTextOfLatestToast())
        }
        // A scheme other than https is refused like a missing archive.
        refused("Архив недоступен для этого канала", template.replace("https://", "ftp://"))
        refused("Архив недоступен для этого канала", "${base}index.m3u8?$token") // no template mark, no timestamp
        // Start and end swapped make the range invalid.
        refused("Неверный временной диапазон программы", template, end, start)
        // A window an hour in the future is not yet available.
        refused("Программа еще не доступна для просмотра", template, now + 3600, now + 5400)
        // An empty title is refused with its own toast.
        refused("Программа недоступна для просмотра", template, title = "")

        fun built(prefix: String, url: String) {
            val got = open(url)!!
            // Whatever follows the expected prefix must be a utc within 2 s of the window start.
            assertTrue(got, got.startsWith(prefix) && got.removePrefix(prefix).toLong() - start in 0L..2L)
        }
        // {utc} is replaced in place.
        built("${base}index.m3u8?$token&utc=", "${base}index.m3u8?$token&utc={utc}")
        // ${start} becomes the start and ${duration} becomes end minus start, then &utc= is
        // appended.
        built("${base}index.m3u8?$token&from=$start&len=1800&utc=", "${base}index.m3u8?$token&from=\${start}&len=\${duration}")
        // A URL with no query gets ?utc= appended.
        built("${base}$start/index.m3u8?utc=", "${base}$start/index.m3u8")
    }
}
