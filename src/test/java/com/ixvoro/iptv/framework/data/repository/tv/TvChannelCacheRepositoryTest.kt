package com.ixvoro.iptv.framework.data.repository.tv

import android.app.Application
import androidx.room.Room
import app.channels.TvChannelCacheEntry
import app.tv.model.TvChannelFavoriteDto
import app.tv.model.TvChannelTitle
import app.tv.model.TvChannelsOrderedDto
import archive.ChannelArchiveInfo
import channels.ChannelStore
import com.ixvoro.iptv.framework.data.db.BestIPTvDb
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Channel cache (issues 4/6): channels kept in the Room database across starts, valid for 24 h. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(application = Application::class)
class TvChannelCacheRepositoryTest {

    // as app/di's SwitchingProvider (not yet built) builds it
    private val db: BestIPTvDb = Room.databaseBuilder(RuntimeEnvironment.getApplication(), BestIPTvDb::class.java, "BestIPTv.db")
        .addMigrations(BestIPTvDb.MIGRATION_0, BestIPTvDb.MIGRATION_1, BestIPTvDb.MIGRATION_2,
            BestIPTvDb.MIGRATION_3, BestIPTvDb.MIGRATION_4)
        .allowMainThreadQueries().build()
    /**
     * The DAO belongs to a file database built with every migration, so saved rows outlive a
     * repository instance.
     */
    private val repo = TvChannelCacheRepository(db.tvChannelCacheDao())

    /**
     * The database is closed after each test so no connection stays open into the next one.
     */
    @After
    fun close() = db.close()

    /** Saved channels come back, in order and whole, into the channel store; the cache is then valid. */
    @Test
    fun savedChannelsLoadBack() = runBlocking {
        // Every optional field is set here: description, logo, age rating, categories and archive
        // info. "\${start}" is literal text, not Kotlin interpolation.
        val first = TvChannelsOrderedDto(1, TvChannelFavoriteDto(7, 1, "Первый", "d", "http://l/7.png", "16+", 0,
            "http://s/7/index.m3u8", listOf(TvChannelTitle(3, "Новости", 5)), ChannelArchiveInfo(1, 100L, 200L, "http://a/\${start}"), 1))
        // The optional fields are null here, and they must come back as null.
        val second = TvChannelsOrderedDto(2, TvChannelFavoriteDto(9, 2, "Второй", null, null, null, 0, "http://s/9", null, null, 0))
        assertFalse(repo.hasValidCache())
        // Saved out of order (2 first), so the load must return them sorted by their order number.
        repo.saveMemoryToCache(listOf(second, first))
        assertTrue(repo.hasValidCache())
        // The store is emptied so the equality below proves the channels came from the cache.
        ChannelStore.setChannels(emptyList())
        assertTrue(repo.loadCacheToMemory())
        // Data-class equality checks every field, nested lists and archive info included.
        assertEquals(listOf(first, second), ChannelStore.channels)
    }

    /** A cache whose oldest row is over 24 h old is no longer valid; an empty one never is. */
    @Test
    fun cacheExpiresAfter24Hours() = runBlocking {
        // One day is 86 400 000 ms.
        val day = 24 * 60 * 60 * 1000L
        fun entry(id: Int, age: Long) = TvChannelCacheEntry(id, id, id, "c$id", null, null, null, 0, null, null, null, null, null, 0,
            System.currentTimeMillis() - age)
        // The oldest row is 23 h 59 min old, so the cache is still valid.
        db.tvChannelCacheDao().insertAll(listOf(entry(1, day - 60_000), entry(2, 1000)))
        assertTrue(repo.hasValidCache())
        // A single row 24 h 1 min old voids the whole cache, because the oldest row decides.
        db.tvChannelCacheDao().insertAll(listOf(entry(3, day + 60_000)))
        assertFalse(repo.hasValidCache())
        repo.clearCache()
        assertFalse(repo.hasValidCache())
        // When the cache is empty, loading reports false.
        assertFalse(repo.loadCacheToMemory())
    }
}
