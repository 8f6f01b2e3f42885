package com.ixvoro.iptv.presentation.fragments.tv.select_show

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.host.Launcher
import java.time.LocalDate
import java.time.ZoneId

/** The archive select screen, opened from the live channel screen's EPG with RIGHT. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ArchiveSelectTest {

    companion object {
        /** From the start to the archive of the genre's first channel: menu, genre, RIGHT into the EPG, RIGHT to the guide. */
        fun openArchive(): Activity {
            val activity = LiveChannelScreenTest.openGenre("Новости")
            Launcher.press(activity, "RIGHT")
            Launcher.press(activity, "RIGHT")
            return activity
        }

        fun screen(activity: Activity): TvChannelShowArchiveSelectFragment =
            (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<TvChannelShowArchiveSelectFragment>().single()
    }

    private fun assertShowsOf(day: LocalDate, shows: List<*>) {
        // Midnight of [day] in the device's zone, in epoch seconds; the day's shows must start in
        // [from, from + 86400).
        val from = day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
        assertTrue(shows.isNotEmpty())
        shows.forEach { val s = it as TvShowDTO; assertTrue(s.title, s.startTimeShift in from until from + 86400) }
    }

    /** Job 1: the dates with past shows from the server's guide, today selected; UP and DOWN change the date and the shows follow. */
    @Test
    fun datesWithPastShowsTodaySelectedAndTheShowsFollowTheDate() {
        val activity = openArchive()
        val screen = screen(activity)
        assertTrue(Launcher.texts(activity).toString(), Launcher.texts(activity).contains("Архив · НОВОСТИ · ПЕРВЫЙ ТЕСТ"))
        val today = LocalDate.now()
        var state = screen.viewModel.uiState.value
        assertEquals(today, state.selectedDate)
        // the guide spans three days back from now, so shortly after midnight a fourth date has past shows too
        val back = state.dateList.map { java.time.temporal.ChronoUnit.DAYS.between(it as LocalDate, today) }
        // Dates count down to today, which is last; with three days back the list is [3, 2, 1, 0].
        assertEquals((back.first() downTo 0L).toList(), back)
        assertTrue(back.toString(), back.first() in 3L..4L)
        assertShowsOf(today, state.epgForDate)

        Launcher.press(activity, "UP")   // the day before
        state = screen.viewModel.uiState.value
        assertEquals(today.minusDays(1), state.selectedDate)
        assertShowsOf(today.minusDays(1), state.epgForDate)
        Launcher.press(activity, "DOWN") // back to today
        assertEquals(today, screen.viewModel.uiState.value.selectedDate)
        assertShowsOf(today, screen.viewModel.uiState.value.epgForDate)
    }

    /** Job 1: LEFT from the dates to the shows, RIGHT back, the inactive list dimmed; LEFT on the shows leaves to the channel screen. */
    @Test
    fun leftAndRightSwitchTheListsAndLeftOnTheShowsLeaves() {
        val activity = openArchive()
        val screen = screen(activity)
        // The screen opens on the dates list; LEFT moves to the shows.
        Launcher.press(activity, "LEFT")
        assertEquals(TvChannelShowArchiveSelectFragment.ActiveListType.SHOWS, screen.activeList)
        assertTrue(screen.showList.hasFocus())
        assertEquals(1.0f, screen.showList.alpha)
        // The inactive list is dimmed to 0.4.
        assertEquals(0.4f, screen.dateList.alpha)
        Launcher.press(activity, "RIGHT")
        assertEquals(TvChannelShowArchiveSelectFragment.ActiveListType.DATES, screen.activeList)
        assertTrue(screen.dateList.hasFocus())
        assertEquals(1.0f, screen.dateList.alpha)
        assertEquals(0.4f, screen.showList.alpha)
        Launcher.press(activity, "LEFT")
        assertTrue(screen.showList.hasFocus())
        // LEFT on the shows list, with nowhere further left, leaves to the channel screen.
        Launcher.press(activity, "LEFT")
        val left = (activity as FragmentActivity).supportFragmentManager.fragments
        assertTrue(left.toString(), left.none { it is TvChannelShowArchiveSelectFragment } && left.any { it is TvChannelShowLiveSelectFragment })
    }
}
