package com.ixvoro.iptv.framework.data.repository.tv

import android.app.Application
import androidx.room.Room
import com.ixvoro.iptv.framework.data.db.BestIPTvDb
import com.ixvoro.iptv.framework.util.network.NetworkUtils
import data.cache.AppSettingsSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.SessionStore
import stubs.StubServers

/** EPG: a channel's programme guide from info.php on the EPG host. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(application = Application::class)
class TvRepositoryEpgTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    init { NetworkUtils.initUserAgent(app); NetworkUtils.init(app) }

    /** The guide for an EPG id is asked of info.php and comes back as the channel's shows, in time order. */
    @Test
    fun channelEpgFromInfoPhp() {
        // The direct API result is the raw list the repository's shows are compared against.
        val direct = runBlocking { NewTvRepositoryImpl().getEpgForChannel("perviy") }
        assertTrue(direct.epg_data.isNotEmpty())
        // The guide request goes to a host starting with "epg.", with the EPG id passed as
        // channel_id.
        assertTrue(StubServers.start().requests().any { it.host.startsWith("epg.") && it.path == "/info.php?channel_id=perviy" })

        // This database lives in memory only and is gone after close().
        val db = Room.inMemoryDatabaseBuilder(app, BestIPTvDb::class.java).allowMainThreadQueries().build()
        val repo = TvRepositoryImpl(db, SessionStore(app, AppSettingsSource(app)), NewTvRepositoryImpl())
        val shows = runBlocking { repo.getAllTvShowsForChannel(1, "perviy") }
        // Shows are the distinct raw start times in ascending order, so duplicate times collapse
        // into one show.
        assertEquals(direct.epg_data.map { it.time }.distinct().sorted(), shows.map { it.startTimeShift })
        assertEquals(direct.epg_data.first { it.time == shows[0].startTimeShift }.name, shows[0].title)
        // Each show carries the app's channel id ("1"), not the EPG id, and ends after it starts.
        assertTrue(shows.all { it.channelId == "1" && it.endTimeShift > it.startTimeShift })
        // an EPG id the server doesn't know: no shows, no failure
        assertEquals(0, runBlocking { repo.getAllTvShowsForChannel(99, "nosuch") }.size)
        db.close()
    }
}
