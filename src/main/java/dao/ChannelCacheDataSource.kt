package dao

import app.channels.TvChannelCacheEntry

/**
 * The persistent channel cache (table `tv_channels_cache`), implemented by data.cache.ChannelCacheDao.
 */
interface ChannelCacheDataSource {
    suspend fun clearAll()

    suspend fun countAll(): Int

    suspend fun oldestCachedAt(): Long?

    suspend fun getAllOrdered(): List<TvChannelCacheEntry>

    suspend fun insertAll(channels: List<TvChannelCacheEntry>)
}
