package com.ixvoro.iptv.presentation.fragments.alterex_start

import android.app.Activity
import android.widget.TextView
import com.ixvoro.iptv.presentation.activities.MainActivity
import com.ixvoro.iptv.presentation.fragments.alterex.player.AlterexMoviePlayerFragment
import com.ixvoro.iptv.presentation.fragments.startup.StartupFragment
import com.uspehru.iptv.R
import navigation.StartShowGenreSelected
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

/** The Start library from the start: sign-in, the menu's Start category, the catalogue and its film. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAlterexShowSelectTest {

    /** Signs in and picks Start's "Драмы" (the server's third category) through the menu's own click path. */
    private fun openDramas(): Activity {
        // Each test starts its own activity and signs in, so no state is carried from one test to
        // the next.
        val activity = Launcher.start(RuntimeEnvironment.getApplication())
        Launcher.signIn(activity, "alice", "sunrise42")
        val menu = (activity as MainActivity).supportFragmentManager.fragments.filterIsInstance<StartupFragment>().single()
        // This calls the adapter's own onSelect, the same path a click takes, so no focus walk
        // over the menu row is needed.
        menu.menuItemAdapter.onSelect.invoke(StartShowGenreSelected("Драмы", 3))
        // Gives the catalogue request time to finish before the first assertion reads the screen.
        Launcher.settle(3000)
        return activity
    }

    /** Job 1: 20 films a page from the server, the panel follows the selection, the counter and the next page. */
    @Test
    fun catalogueDescriptionAndPages() {
        val activity = openDramas()
        val pages = activity.findViewById<TextView>(R.id.tvPagesStart)
        // The server returns 20 films a page and Dramas has more than 20, so the counter starts at
        // "1 / 2".
        assertEquals("1 / 2", pages.text.toString())
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Погоня", "6.4", "18+", "Боевики, Драмы", "США", "97 мин", "Преследование через три штата.")))
        Launcher.press(activity, "DOWN")
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Комедии, Драмы", "Гости перепутали адрес.")))
        // One DOWN plus 19 more moves from index 0 to index 20. That is the first film past the 20
        // on page one, so the second page loads.
        repeat(19) { Launcher.press(activity, "DOWN") }
        assertEquals("2 / 2", pages.text.toString())
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Часы на башне", "Описание фильма Часы на башне.")))
    }

    /** Job 2: a category from the side menu reloads the list from the server; the search dialog's query reaches the server. */
    @Test
    fun categoriesAndSearch() {
        val activity = openDramas()
        // Old records are cleared so that the category check only sees requests made after this
        // point.
        StubServers.start().clearRecords()
        // The assertion that follows checks that this key path ends on the comedy category.
        for (key in listOf("LEFT", "DOWN", "OK", "DOWN", "OK")) Launcher.press(activity, key)
        assertTrue(StubServers.start().requests().any { it.path.contains("category=comedy") })
        assertEquals("1 / 1", activity.findViewById<TextView>(R.id.tvPagesStart).text.toString())
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Кот в офисе", "Весёлые каникулы")))
        for (key in listOf("LEFT", "DOWN", "DOWN", "DOWN", "OK")) Launcher.press(activity, key)
        val search = (activity as MainActivity).supportFragmentManager.fragments
            .filterIsInstance<app.search.dialog.AlterexSearchDialogFragment>().single()
        search.searchQueryEditText.setText("кот")
        // BACK closes the dialog, and the query only reaches the server after that.
        Launcher.press(activity, "BACK")
        // The request path is URL-encoded, so it is decoded before matching the Cyrillic query.
        assertTrue(StubServers.start().requests().any { java.net.URLDecoder.decode(it.path, "UTF-8").contains("search=кот") })
        assertTrue(texts(activity).toString(), texts(activity).contains("Кот в офисе") && !texts(activity).contains("Весёлые каникулы"))
    }

    /** Job 3: OK on an adult film asks for the password; with it the stream URL plays from the local server. */
    @Test
    fun adultFilmAsksThePasswordThenPlays() {
        val activity = openDramas()
        Launcher.press(activity, "OK")
        assertTrue(activity.supportFragmentManagerFragments().any { it is com.ixvoro.iptv.presentation.dialogs.password.PasswordDialogFragment })
        // Cleared after the dialog opens, so the stream request below can only come from entering
        // the password.
        StubServers.start().clearRecords()
        // "text:0000" types the password, which MainMenuTest also accepts. DOWN and OK then
        // confirm it.
        for (key in listOf("text:0000", "DOWN", "OK")) Launcher.press(activity, key)
        Launcher.settle(3000)
        val player = activity.supportFragmentManagerFragments().filterIsInstance<AlterexMoviePlayerFragment>().single()
        val url = player.requireArguments().getString("EXTRA_URL")!!
        assertTrue(url, url.startsWith("https://m3u.mediahub.example/start_stream/") && url.endsWith("&id=st-2"))
        assertTrue(texts(activity).contains("Погоня"))
        assertTrue(StubServers.start().requests().any { it.path.startsWith("/start_stream/") })
    }

    private fun Activity.supportFragmentManagerFragments() = (this as MainActivity).supportFragmentManager.fragments
}
