/*
 * Checks the start catalogue repository against the stub server, using a session that holds a
 * fixed token. The full catalogue, fetched with a limit of 1000, is the reference for every check.
 * A compatible page must equal its slice of that list, and a search must equal the
 * case-insensitive filter of its titles. A category fetch must reach /start_movie/ with the token
 * and the category in the path.
 */
package com.ixvoro.iptv.framework.data.repository.alterex_start

import android.app.Application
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

/** Start catalogue: pages, search and category of start_movie for the signed-in user. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(application = Application::class)
class StartAlterexRepositoryTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val repo = StartAlterexRepositoryImpl(SessionStore(app).apply { setToken("7f3a9c21-a11ce") })
    init { NetworkUtils.initUserAgent(app); NetworkUtils.init(app) }

    /** A page is that slice of the catalogue; a search keeps only matching titles; a category reaches the server. */
    @Test
    fun pagesSearchAndCategory() {
        val all = runBlocking { repo.getMovies(limit = 1000) }.movies.map { it.title }
        val page2 = runBlocking { repo.getMoviesCompatible(3, 2) }
        assertEquals(all.subList(3, 6), page2.data.map { it.name })

        val found = runBlocking { repo.searchMovies("шпион", 20, 1) }.data.map { it.name }
        assertEquals(all.filter { it.lowercase().contains("шпион") }, found)
        // Requiring a non-empty result shorter than the full list stops the filter comparison from
        // passing on an empty or unfiltered answer.
        assertTrue(found.isNotEmpty() && found.size < all.size)

        // Clearing earlier records lets single() see only the category call; the leftover
        // /start_movie/ request from the first fetch would make it throw.
        StubServers.start().clearRecords()
        val comedy = runBlocking { repo.getMovies(category = "comedy", limit = 1000) }.movies
        assertTrue(comedy.isNotEmpty() && comedy.size < all.size)
        val call = StubServers.start().requests().single { it.path.startsWith("/start_movie/") }
        assertTrue(call.path, call.path.startsWith("/start_movie/token=7f3a9c21-a11ce?") && call.path.contains("category=comedy"))
    }
}
