package com.ixvoro.iptv.presentation.fragments.tv.select_show

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.StubServers
import stubs.host.Launcher

/** The live channel screen (issue 6), reached from the start: sign-in, the menu's TV genre, OK. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveChannelScreenTest {

    companion object {
        fun texts(activity: Activity): List<String> =
            mutableListOf<String>().also { out -> Launcher.windows(activity).forEach { w: View -> Launcher.texts(w, out) } }

        /** Starts the app, signs in as alice and opens the TV genre [genre] from the main menu with the keys. */
        fun openGenre(genre: String): Activity {
            val activity = Launcher.start(RuntimeEnvironment.getApplication())
            Launcher.signIn(activity, "alice", "sunrise42")
            fun focused() = (Launcher.windows(activity).last().findFocus() as? TextView)?.text?.toString()
            for (i in 0 until 6) {
                if (focused() == genre) break
                Launcher.press(activity, "DOWN")
            }
            assertEquals(genre, focused())
            Launcher.press(activity, "OK")
            Launcher.settle(2000)
            return activity
        }

        fun screen(activity: Activity): TvChannelShowLiveSelectFragment =
            (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<TvChannelShowLiveSelectFragment>().single()
    }

    private fun epgAsked(epgId: String) = StubServers.start().requests().any { it.path.startsWith("/info.php?channel_id=$epgId") }

    /** Jobs 1-2: the server's channels with their marks, UP/DOWN wrapping; the selected channel's EPG, RIGHT into it, UP through it, LEFT back. */
    @Test
    fun showsTheGenresChannelsAndTheSelectedChannelsEpg() {
        val activity = openGenre("Новости")
        val screen = screen(activity)
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Новости (3)", "1", "Первый Тест", "2", "Новости 24", "3", "Город ТВ")))
        assertTrue(epgAsked("perviy"))
        assertEquals("Канал: Первый Тест", screen.programDescriptionTextView.text.toString())
        assertTrue(screen.epgAdapter!!.programs.isNotEmpty())

        Launcher.press(activity, "UP")   // from the first channel to the last
        assertEquals("Канал: Город ТВ", screen.programDescriptionTextView.text.toString())
        assertTrue(epgAsked("gorod"))
        Launcher.press(activity, "DOWN") // and back round to the first
        assertEquals("Канал: Первый Тест", screen.programDescriptionTextView.text.toString())

        Launcher.press(activity, "RIGHT")
        val epg = screen.epgAdapter!!
        val live = epg.selectedPosition
        assertEquals(epg.programs.indexOfFirst { it.isCurrent }, live)
        assertEquals(epg.programs[live].info, screen.programDescriptionTextView.text.toString())
        Launcher.press(activity, "UP")
        assertEquals(live - 1, epg.selectedPosition)
        assertEquals(epg.programs[live - 1].title, screen.programTitleTextView.text.toString())

        Launcher.press(activity, "LEFT")
        assertTrue(screen.channelsRecyclerView.hasFocus())
        assertFalse(screen.showListGridView.hasFocus())
    }

    /** Job 3: the side menu's sort by name, then a search by number from its dialog. */
    @Test
    fun sideMenuSortsAndSearches() {
        val activity = openGenre("Новости")
        Launcher.press(activity, "LEFT")
        assertTrue(texts(activity).containsAll(listOf("Телегид", "Сортировка", "Избранное", "Поиск")))
        Launcher.press(activity, "DOWN")
        Launcher.press(activity, "OK")
        Launcher.press(activity, "DOWN")
        Launcher.press(activity, "DOWN") // По названию
        Launcher.press(activity, "OK")
        val sorted = screen(activity).viewModel.channels.value!!.map { it.entity.title }
        assertEquals(listOf("Город ТВ", "Новости 24", "Первый Тест"), sorted)
        assertTrue(texts(activity).toString(), texts(activity).contains("Новости - По названию (3)"))

        Launcher.press(activity, "LEFT")
        repeat(4) { Launcher.press(activity, "DOWN") }
        Launcher.press(activity, "OK")
        Launcher.press(activity, "text:24")
        Launcher.press(activity, "ENTER")
        assertEquals(listOf("Новости 24"), screen(activity).viewModel.channels.value!!.map { it.entity.title })
        assertFalse(texts(activity).contains("Первый Тест"))
    }

    /** Job 5: a typed number shows in the indicator and jumps to that channel after the pause. */
    @Test
    fun digitsJumpToTheChannel() {
        val activity = openGenre("Новости")
        val screen = screen(activity)
        Launcher.press(activity, "3")
        Launcher.settle(1000)
        assertEquals("Канал: Город ТВ", screen.programDescriptionTextView.text.toString())
        assertEquals(2, screen.viewModel.selectedIndex.value)
    }
}
