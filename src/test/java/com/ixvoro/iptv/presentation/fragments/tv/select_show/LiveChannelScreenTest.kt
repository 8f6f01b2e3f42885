package com.ixvoro.iptv.presentation.fragments.tv.select_show

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.ixvoro.iptv.framework.data.enums.TvSortType
import com.ixvoro.iptv.presentation.fragments.tv.player.TvChannelShowArchivePlayerFragment
import com.uspehru.iptv.R
import ui.event.SearchQueryEvent
import ui.event.SortChangedEvent
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.StubServers
import stubs.host.Launcher
import stubs.host.Launcher.texts

/** The live channel screen, reached from the start: sign-in, the menu's TV genre, OK. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveChannelScreenTest {

    companion object {
        /** Starts the app, signs in as alice and opens the TV genre [genre] from the main menu with the keys. */
        fun openGenre(genre: String): Activity {
            // Any value of LAUNCHER_LOG sends Robolectric's log to standard output.
            if (System.getenv("LAUNCHER_LOG") != null) org.robolectric.shadows.ShadowLog.stream = System.out
            val activity = Launcher.start(RuntimeEnvironment.getApplication())
            Launcher.signIn(activity, "alice", "sunrise42")
            return chooseGenre(activity, genre)
        }

        /** From the main menu (its update offer closed with BACK, as signIn does): DOWN to the TV genre [genre], OK. */
        fun chooseGenre(activity: Activity, genre: String): Activity {
            // Closes at most four extra windows, such as the update offer, until only the main one
            // is left; the bound stops a window that won't close from looping.
            for (i in 0 until 4) if (Launcher.windows(activity).size > 1) Launcher.press(activity, "BACK")
            // Null when the topmost window's focus is not a TextView.
            fun focused() = (Launcher.windows(activity).last().findFocus() as? TextView)?.text?.toString()
            // At most six DOWNs; the assert below fails if [genre] was not reached.
            for (i in 0 until 6) {
                if (focused() == genre) break
                Launcher.press(activity, "DOWN")
            }
            assertEquals(genre, focused())
            Launcher.press(activity, "OK")
            // Time for the channel list, its EPG and the preview to load.
            Launcher.settle(2000)
            return activity
        }

        fun screen(activity: Activity): TvChannelShowLiveSelectFragment =
            (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<TvChannelShowLiveSelectFragment>().single()
    }

    /**
     * A prefix match on the EPG id, so further query parameters still count.
     */
    private fun epgAsked(epgId: String) = StubServers.start().requests().any { it.path.startsWith("/info.php?channel_id=$epgId") }

    /** Jobs 1-2: the server's channels with their marks, UP/DOWN wrapping; the selected channel's EPG, RIGHT into it, UP through it, LEFT back. */
    @Test
    fun showsTheGenresChannelsAndTheSelectedChannelsEpg() {
        val activity = openGenre("Новости")
        val screen = screen(activity)
        // The header carries the genre and its channel count.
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
        // RIGHT into the EPG selects the show now on air.
        val live = epg.selectedPosition
        assertEquals(epg.programs.indexOfFirst { it.isCurrent }, live)
        assertEquals(epg.programs[live].info, screen.programDescriptionTextView.text.toString())
        // UP moves to the show before, so the current show must not be the first.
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
        // The header adds the sort name to the genre and count.
        assertTrue(texts(activity).toString(), texts(activity).contains("Новости - По названию (3)"))

        Launcher.press(activity, "LEFT")
        // Four DOWNs from the side menu's starting focus reach Поиск.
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
        // A single 3 names channel 3, at index 2; the 1000 ms wait outlasts the pause before the
        // jump.
        Launcher.press(activity, "3")
        Launcher.settle(1000)
        assertEquals("Канал: Город ТВ", screen.programDescriptionTextView.text.toString())
        assertEquals(2, screen.viewModel.selectedIndex.value)
    }

    /** Job 6: the selected channel's preview plays from the server, also after quick moves; an adult channel shows its placeholder and OK asks for the password. */
    @Test
    fun previewPlaysAndAnAdultChannelAsksForThePassword() {
        val activity = openGenre("Все")
        val screen = screen(activity)
        val channels = screen.viewModel.channels.value!!
        // "Все" holds all nine channels of the server.
        assertEquals(9, channels.size)
        assertEquals(channels[0].entity.url, screen.viewModel.player!!.player.currentMediaItem?.localConfiguration?.uri?.toString())
        // The first channel's preview has asked the server for its stream.
        assertTrue(StubServers.start().requests().any { it.path.startsWith("/live/1/index.m3u8") })

        // Two DOWNs within the preview's 300 ms window: the second one's preview follows when the window ends.
        repeat(2) {
            val down = android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_DOWN)
            // As the device's input stage does with an arrow no view took: the focus moves.
            if (!activity.dispatchKeyEvent(down)) activity.window.decorView.findFocus()?.let { it.focusSearch(View.FOCUS_DOWN)?.requestFocus(View.FOCUS_DOWN) }
            // changeAction keeps the key code of the DOWN event it copies.
            activity.dispatchKeyEvent(android.view.KeyEvent.changeAction(down, android.view.KeyEvent.ACTION_UP))
        }
        Launcher.settle(1000)
        // The preview follows only the last selection, index 2; index 1's is skipped.
        assertEquals(2, screen.viewModel.selectedIndex.value)
        assertEquals(channels[2].entity.url, screen.viewModel.player!!.player.currentMediaItem?.localConfiguration?.uri?.toString())
        // Two UPs return to the first channel before the wrap below.
        repeat(2) { Launcher.press(activity, "UP") }

        Launcher.press(activity, "UP") // wraps to the last channel, the adult one
        assertEquals("Ночной XXX", screen.selectedChannel!!.entity.title)
        assertEquals(View.VISIBLE, screen.requireView().findViewById<View>(com.uspehru.iptv.R.id.tvChannelSelectFragment_AdultPlaceholder_TextView).visibility)
        // An adult channel shows no preview, only its placeholder.
        assertEquals(View.GONE, screen.previewPlayerView.visibility)
        Launcher.press(activity, "OK")
        assertTrue(texts(activity).toString(), texts(activity).contains("Введите пароль"))
    }

    /** Job 1: the position left in a genre is saved and restored when the genre is opened again. */
    @Test
    fun theGenresPositionIsRestoredWhenItIsOpenedAgain() {
        val activity = openGenre("Новости")
        Launcher.press(activity, "DOWN")
        Launcher.press(activity, "DOWN")
        assertEquals(2, screen(activity).viewModel.selectedIndex.value)
        // BACK leaves to the main menu; chooseGenre then reopens the same genre.
        Launcher.press(activity, "BACK")
        chooseGenre(activity, "Новости")
        assertEquals(2, screen(activity).viewModel.selectedIndex.value)
        assertEquals("Канал: Город ТВ", screen(activity).programDescriptionTextView.text.toString())
    }

    /** Job 2: OK on a past show in the EPG of a channel with archive opens the archive player at that show's start. */
    @Test
    fun okOnAPastShowInTheEpgOpensTheArchivePlayer() {
        val activity = openGenre("Новости")
        val epg = screen(activity).epgAdapter!!
        Launcher.press(activity, "RIGHT")
        // UP from the current show reaches the one before, which is past and recorded.
        Launcher.press(activity, "UP")
        val show = epg.programs[epg.selectedPosition]
        assertTrue(show.isRecorded)
        // Cleared so the segment request below comes from the archive player.
        StubServers.start().clearRecords()
        Launcher.press(activity, "OK")
        val archive = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<TvChannelShowArchivePlayerFragment>().single()
        assertEquals(show.startTimeShift, archive.requireArguments().getLong("EXTRA_TARGET_TIME"))
        assertTrue(StubServers.start().requests().toString(), StubServers.start().requests().any { it.path.startsWith("/live/1/video-") })
    }

    /** Job 3: the favourites filter with no favourite shows its empty view; its return button brings the genre's list back. */
    @Test
    fun theFavouritesFilterWithNoneShowsTheEmptyViewAndReturns() {
        val activity = openGenre("Новости")
        val screen = screen(activity)
        for (key in listOf("LEFT", "DOWN", "DOWN", "DOWN", "OK")) Launcher.press(activity, key)
        val empty = screen.requireView().findViewById<View>(R.id.tvChannelSelectFragment_EmptyState_Container)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, screen.channelsRecyclerView.visibility)
        // The return button takes the focus, so OK works without moving to it.
        assertTrue(screen.requireView().findViewById<View>(R.id.btnReturnFromEmpty).isFocused)
        Launcher.press(activity, "OK")
        assertEquals(View.GONE, empty.visibility)
        // The genre's list comes back in number order.
        assertEquals(listOf("Первый Тест", "Новости 24", "Город ТВ"), screen.viewModel.channels.value!!.map { it.entity.title })
    }

    /** Rules: the archive sort keeps the channels with archive, search matches the channel number, a title keyword marks a channel adult. */
    @Test
    fun archiveSortNumberSearchAndAdultKeyword() {
        val activity = openGenre("Новости")
        val screen = screen(activity)
        // Sort and search go straight in as events, not through the side menu.
        screen.sendEvent(SortChangedEvent(TvSortType.WITH_ARCHIVE))
        Launcher.settle(500)
        assertEquals(listOf("Первый Тест", "Новости 24"), screen.viewModel.channels.value!!.map { it.entity.title })
        // Back to the NUMBER sort, so the search runs over all three channels again.
        screen.sendEvent(SortChangedEvent(TvSortType.NUMBER))
        Launcher.settle(500)
        // 3 matches only Город ТВ's number; no title contains it.
        screen.sendEvent(SearchQueryEvent("3"))
        Launcher.settle(500)
        assertEquals(listOf("Город ТВ"), screen.viewModel.channels.value!!.map { it.entity.title })
        val channel = screen.viewModel.channels.value!![0]
        assertFalse(screen.isAdultChannel(channel))
        // The same channel with "18+" in its title is enough to mark it adult.
        val adult = app.tv.model.TvChannelsOrderedDto(channel.orderNumber, channel.entity.copy(title = "Кино 18+"))
        assertTrue(screen.isAdultChannel(adult))
    }

    /** Rule (EPG id building): with no guide under the channel's EPG id, the guide is asked again under ids built from its title. */
    @Test
    fun anEpgIdWithNoGuideFallsBackToTheTitle() {
        val activity = openGenre("Новости")
        val screen = screen(activity)
        val channel = screen.selectedChannel!!
        // Emptied first, so shows present afterwards prove the fallback loaded a guide.
        screen.setShows(emptyList<Any>())
        StubServers.start().clearRecords()
        // An EPG id with no guide forces the fallback to ids built from the title.
        screen.viewLifecycleOwner.lifecycleScope.launch { loadFullDayEpg(screen, channel, "no-such-epg", channel.entity.id) }
        Launcher.settle(2000)
        assertTrue(epgAsked("no-such-epg"))
        assertTrue(screen.epgAdapter!!.programs.isNotEmpty())
    }
}
