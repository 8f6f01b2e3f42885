package com.ixvoro.iptv.presentation.fragments.alterex.select_show

import android.app.Activity
import android.widget.TextView
import com.ixvoro.iptv.presentation.activities.MainActivity
import com.ixvoro.iptv.presentation.fragments.alterex.player.AlterexMoviePlayerFragment
import com.ixvoro.iptv.presentation.fragments.startup.StartupFragment
import com.uspehru.iptv.R
import navigation.ShowGenreSelected
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.StubServers
import stubs.host.Launcher
import stubs.host.Launcher.texts

/** The video library from the start: sign-in, the menu's Видеотека genre, the catalogue and its film. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlterexShowSelectTest {

    companion object {
        /** Signs in and picks the video library's genre (by default "Драма", genre 7 of the server's facets) through the menu's own click path. */
        fun openDrama(title: String = "Драма", id: Int = 7): Activity {
            val activity = Launcher.start(RuntimeEnvironment.getApplication())
            Launcher.signIn(activity, "alice", "sunrise42")
            val menu = (activity as MainActivity).supportFragmentManager.fragments.filterIsInstance<StartupFragment>().single()
            // Calls the same callback a menu click reaches, so navigation follows the app's own
            // path.
            menu.menuItemAdapter.onSelect.invoke(ShowGenreSelected(title, id))
            // Gives the genre's first page time to load from the server.
            Launcher.settle(3000)
            return activity
        }
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Job 1: the genre's films from the server, newest first, 20 a page; DOWN on the last row and UP on the first change page. */
    @Test
    fun catalogueShowsTheGenreAndPages() {
        val activity = openDrama()
        assertEquals("ВИДЕОТЕКА: ДРАМА", text(activity, R.id.tvAlterex))
        assertEquals("1", text(activity, R.id.tvPagesStart))
        val shown = texts(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("Участок 9", "Долгая зима", "Драма, Триллер", "Г. Фролов")))
        // From row 0, 19 DOWNs reach row 20, the page's last. The 20th DOWN passes it and loads
        // page 2.
        repeat(20) { Launcher.press(activity, "DOWN") }
        assertEquals("2", text(activity, R.id.tvPagesStart))
        assertTrue(texts(activity).toString(), texts(activity).contains("Тихий двор"))
        // UP on page 2's first row goes back to page 1.
        Launcher.press(activity, "UP")
        assertEquals("1", text(activity, R.id.tvPagesStart))
        assertTrue(texts(activity).contains("Участок 9"))
    }

    /** Jobs 3 and 4: RIGHT opens the film's details and LEFT comes back; OK plays the film's URL from the local server. */
    @Test
    fun detailsAndPlayingAFilm() {
        val activity = openDrama()
        Launcher.press(activity, "DOWN")
        Launcher.press(activity, "RIGHT")
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Долгая зима", "Семья переживает трудный год.")))
        Launcher.press(activity, "LEFT")
        assertEquals("ВИДЕОТЕКА: ДРАМА", text(activity, R.id.tvAlterex))
        // Cleared so the request check sees only the playback.
        StubServers.start().clearRecords()
        Launcher.press(activity, "OK")
        Launcher.settle(3000)
        val player = (activity as MainActivity).supportFragmentManager.fragments.filterIsInstance<AlterexMoviePlayerFragment>().single()
        assertEquals("https://m3u.iptv-service.example/vod/play/103.m3u8", player.requireArguments().getString("EXTRA_URL"))
        assertTrue(texts(activity).contains("Долгая зима"))
        assertTrue(StubServers.start().requests().any { it.path.startsWith("/vod/play/103") })
    }

    /** Job 2: the side menu's sort reaches the server as its key, and the search dialog's query reaches the list. */
    @Test
    fun sortAndSearchFromTheSideMenu() {
        val activity = openDrama()
        StubServers.start().clearRecords()
        // LEFT into the side menu, OK opens the sort choices, DOWN and OK pick the one sent as
        // kp_desc.
        for (key in listOf("LEFT", "OK", "DOWN", "OK")) Launcher.press(activity, key)
        assertTrue(StubServers.start().requests().any { it.path.contains("genre_id=7") && it.path.contains("sort=kp_desc") })
        // The entry two after the page number "1" is the first title of the re-sorted list.
        assertEquals("Долгая зима", texts(activity)[texts(activity).indexOf("1") + 2])
        // Types the query in the search dialog; BACK closes it.
        for (key in listOf("LEFT", "DOWN", "DOWN", "DOWN", "OK", "text:star", "BACK")) Launcher.press(activity, key)
        assertTrue(StubServers.start().requests().any { it.path.contains("q=star") })
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Звёздный курьер", "Б. Адамс")))
        // The search result replaces the genre's list.
        assertTrue(!texts(activity).contains("Долгая зима"))
    }

    /** Job 4 for a series: OK opens its episode dialog, and the chosen episode plays in the series player. */
    @Test
    fun seriesEpisodePlays() {
        val activity = openDrama()
        Launcher.press(activity, "OK")
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Сезон 1", "Серий: 6", "6 Серия")))
        StubServers.start().clearRecords()
        // DOWN moves from episode 1 to episode 2.
        Launcher.press(activity, "DOWN")
        Launcher.press(activity, "OK")
        Launcher.settle(3000)
        val player = (activity as MainActivity).supportFragmentManager.fragments
            .filterIsInstance<com.ixvoro.iptv.presentation.fragments.alterex.player.AlterexElviTorFragment>().single()
        assertEquals("https://m3u.iptv-service.example/vod/play/201/2.m3u8", player.requireArguments().getString("EXTRA_URL"))
        assertEquals(2, player.requireArguments().getInt("EXTRA_EPISODE_NUM"))
        assertTrue(StubServers.start().requests().any { it.path.startsWith("/vod/play/201/2") })
    }

    private fun screen(activity: Activity) =
        (activity as MainActivity).supportFragmentManager.fragments.filterIsInstance<AlterexShowSelectFragment>().single()

    /** Job 1: the focused title is saved under its genre when the screen is left, and focused again on return from the details. */
    @Test
    fun positionPerGenreRestored() {
        val activity = openDrama()
        repeat(3) { Launcher.press(activity, "DOWN") }
        Launcher.press(activity, "RIGHT")
        Launcher.press(activity, "LEFT")
        // One key per genre id. The -1 default tells "never saved" apart from index 0.
        assertEquals(3, activity.getSharedPreferences("AlterexSelectPrefs", 0).getInt("saved_scroll_index_genre_7", -1))
        assertEquals(3, screen(activity).verticalGridViewMovies.selectedPosition)
        assertEquals("Тихая гавань", screen(activity).viewModel.uiState.value.movies.map { (it as ui.model.ShowUI).title }[3])
    }

    /** Job 2: a film made favourite and left part-watched in the player is what the side menu's favourites and "continue watching" lists show, from Room. */
    @Test
    fun favouritesAndContinueWatchingFromRoom() {
        val activity = openDrama()
        Launcher.press(activity, "DOWN")
        Launcher.press(activity, "OK")
        Launcher.settle(2000)
        val left = android.view.KeyEvent.KEYCODE_DPAD_LEFT
        // Three LEFTs from play/pause reach the favourite button, and OK marks the film.
        com.ixvoro.iptv.presentation.fragments.tv.player.LivePlayerTest.quick(activity, left, left, left, android.view.KeyEvent.KEYCODE_DPAD_CENTER)
        for (key in listOf("BACK", "OK")) Launcher.press(activity, key)   // exit the player: "Да"
        for (key in listOf("LEFT", "DOWN", "DOWN", "OK")) Launcher.press(activity, key)   // Избранное
        val favourites = screen(activity).viewModel.uiState.value.movies.map { it as ui.model.ShowUI }
        assertEquals(listOf("Долгая зима"), favourites.map { it.title })
        assertTrue(favourites.single().isFavorite)
        // Whether the favourites list takes the focus from the menu depends on timing (its selection is restored in the adapter's commit callback), so the walk starts from the list.
        screen(activity).verticalGridViewMovies.requestFocus()
        for (key in listOf("LEFT", "OK", "DOWN", "DOWN", "DOWN", "DOWN", "DOWN", "DOWN", "OK")) Launcher.press(activity, key)   // Недосмотренное
        assertEquals(com.ixvoro.iptv.framework.data.enums.SortByType.MEMORIZED, screen(activity).viewModel.selectionState.value.sortBy)
        assertEquals(listOf("Долгая зима"), screen(activity).viewModel.uiState.value.movies.map { (it as ui.model.ShowUI).title })
    }

    /** Job 4: an adult title asks for the password; the right one plays it, and while the adult session lasts it plays without asking. */
    @Test
    fun adultTitleAsksForThePasswordUnlessTheSessionIsValid() {
        val activity = openDrama("Триллер", 16)
        // Title 109's row is found from the loaded data, so a change in the genre's order doesn't
        // break the walk.
        val ids = screen(activity).viewModel.selectionState.value.movies.data!!.map { (it as alterex.AlterexShowDTO_Num3).id }
        repeat(ids.indexOf(109)) { Launcher.press(activity, "DOWN") }
        Launcher.press(activity, "OK")
        assertTrue(texts(activity).contains("Введите пароль"))
        for (key in listOf("text:0000", "DOWN", "OK")) Launcher.press(activity, key)
        fun player() = (activity as MainActivity).supportFragmentManager.fragments.filterIsInstance<AlterexMoviePlayerFragment>().singleOrNull()
        assertEquals("https://m3u.iptv-service.example/vod/play/109.m3u8", player()!!.requireArguments().getString("EXTRA_URL"))
        // BACK asks to exit the player and OK confirms.
        for (key in listOf("BACK", "OK")) Launcher.press(activity, key)
        assertEquals(null, player())
        // OK on the same title while the adult session lasts must play it without the password
        // prompt.
        Launcher.press(activity, "OK")
        assertTrue(texts(activity).toString(), !texts(activity).contains("Введите пароль"))
        assertEquals("https://m3u.iptv-service.example/vod/play/109.m3u8", player()!!.requireArguments().getString("EXTRA_URL"))
    }
}
