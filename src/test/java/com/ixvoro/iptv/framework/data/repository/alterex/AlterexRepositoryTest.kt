/*
 * A Robolectric test that runs AlterexRepositoryImpl over an in-memory Room database and a
 * SessionStore. Network requests reach StubServers, whose recorded requests the test reads back.
 * One test checks paging, name search and the sort key sent to the server. The other checks that
 * favourites and saved progress are kept apart in Room.
 */
package com.ixvoro.iptv.framework.data.repository.alterex

import android.app.Application
import androidx.room.Room
import com.ixvoro.iptv.framework.data.db.BestIPTvDb
import com.ixvoro.iptv.framework.util.network.NetworkUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.SessionStore
import stubs.StubServers

/** VOD: the film list of vod/index.php, by page, name and sort key. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(application = Application::class)
class AlterexRepositoryTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Initialisers run in declaration order, so the user agent and network setup exist before the
     * repository below is built.
     */
    init { NetworkUtils.initUserAgent(app); NetworkUtils.init(app) }
    private val repo = AlterexRepositoryImpl(Room.inMemoryDatabaseBuilder(app, BestIPTvDb::class.java).build(), SessionStore(app))

    /** A page is that slice of the list; a name search filters; each sort choice reaches the server as its key. */
    @Test
    fun pagesSearchAndSortKeys() {
        // One page of 100 is taken as the whole list in server order.
        val all = runBlocking { repo.getVodList(1, 100, "added", "desc") }.data.map { it.name }
        // Page 2 of size 4 covers indexes 4 to 7, so it must equal subList(4, 8). This needs at
        // least 8 films.
        assertEquals(all.subList(4, 8), runBlocking { repo.getVodList(2, 4, "added", "desc") }.data.map { it.name })

        val found = runBlocking { repo.getVodListByName("код", 1, 20) }.data.map { it.name }
        // The found names are reordered by their place in the full list, so only membership is
        // compared. The expected matches are names whose lowercase form contains the query.
        assertEquals(all.filter { it.lowercase().contains("код") }, found.sortedBy { all.indexOf(it) })
        // The search must match something but not everything.
        assertTrue(found.isNotEmpty() && found.size < all.size)

        // Clearing the records first leaves only the five sort requests below.
        StubServers.start().clearRecords()
        val sorts = listOf("name" to "title_desc", "added" to "added_asc", "rating" to "kp_desc", "duration" to "duration_asc", "year" to "year_desc")
        // Even indexes send "desc" and odd ones "asc". For example, i = 0 sends "name" with
        // "desc", expected as title_desc, and i = 1 sends "added" with "asc", expected as
        // added_asc.
        for ((i, s) in sorts.withIndex()) runBlocking { repo.getVodList(1, 5, s.first, if (i % 2 == 0) "desc" else "asc") }
        val sent = StubServers.start().requests().filter { it.path.startsWith("/vod/index.php") }
            .map { Regex("[?&]sort=([^&]+)").find(it.path)!!.groupValues[1] }
        assertEquals(sorts.map { it.second }, sent)
    }

    /** Favourites and progress in Room: each keeps the other; toggled off, a film leaves the favourites list; an episode's progress keeps its season and episode. */
    @Test
    fun favouritesAndProgressInRoom() {
        // Only the id and the title vary between the shows built here.
        fun show(id: String) = com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexShowDTO_Num1(id, "Фильм $id", "", 0, null, "7.0", "0+", null, null, null, null, 0, "2020", "90")
        runBlocking {
            repo.toggleFavouriteShow(show("103"), true)
            repo.addMemorizedMovie(show("103"), 65_000L, null, null)
            // fileIndex 1 and seriesIndex 3 come back in MemorizeProgress below, with the 30 000
            // ms viewed time.
            repo.addMemorizedMovie(show("201"), 30_000L, 1, 3)
            assertTrue(repo.isMovieFavourite(103))
            assertEquals(listOf(103), repo.getAllFavouritesMovies()!!.map { it.id })
            assertEquals(setOf(103, 201), repo.getAllMovieMemorizedTime()!!.map { it.id }.toSet())
            assertEquals(entity.MemorizeProgress(0, 1, 3, 30_000L), repo.getShowById("201"))
            // Turning the favourite off must empty the favourites list. The 65 000 ms progress
            // saved earlier must stay.
            repo.toggleFavouriteShow(show("103"), false)
            assertTrue(!repo.isMovieFavourite(103) && repo.getAllFavouritesMovies()!!.isEmpty())
            assertEquals(65_000L, repo.getShowById("103")!!.viewedTime)
        }
    }
}
