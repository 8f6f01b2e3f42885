/*
 * Keeps a copy of the channel list in a database table through ChannelCacheDao and restores it
 * into ChannelStore. The two companion converters map between TvChannelsOrderedDto and
 * TvChannelCacheEntry. They store genres as JSON text and flatten the archive info into three
 * columns. saveMemoryToCache replaces every row, and hasValidCache judges freshness from the
 * oldest stored timestamp. loadCacheToMemory never checks age, so expiry only applies where
 * callers consult hasValidCache first.
 */
package com.ixvoro.iptv.framework.data.repository.tv

import archive.ChannelArchiveInfo
import channels.ChannelStore
import data.cache.ChannelCacheDao
import diagnostics.ErrorLogger
import app.channels.TvChannelCacheEntry
import logging.AppLogger
import app.tv.model.TvChannelFavoriteDto
import app.tv.model.TvChannelTitle
import app.tv.model.TvChannelsOrderedDto
import org.json.JSONArray
import org.json.JSONObject

/**
 * Repository for managing persistent channel cache
 * 
 * Caching Strategy:
 * - 24-hour expiry: Cache is considered invalid after 24 hours
 */
class TvChannelCacheRepository(
    @JvmField val channelCacheDao: ChannelCacheDao
) {
    companion object {
        /**
         * 24 * 60 * 60 gives the Int 86,400, and multiplying by 1000L turns the result into the
         * Long 86,400,000 ms.
         */
        private const val CACHE_EXPIRY_MS = 24 * 60 * 60 * 1000L // 24 hours
        
        /**
         * Convert TvChannelsOrderedDto to TvChannelCacheEntity for persistence
         */
        @JvmStatic
        fun toCacheEntity(channel: TvChannelsOrderedDto): TvChannelCacheEntry {
            // Every entity field read below may be null, and the required columns get defaults of
            // 0 or "" in the constructor call.
            val entity = channel.entity
            
            // Serialize genres to JSON
            val genresJson = entity.genres?.let { genres ->
                val jsonArray = JSONArray()
                // A null genre list leaves genresJson null, while an empty list becomes the string
                // "[]".
                for (genre in genres) {
                    val jsonObj = JSONObject().apply {
                        put("id", genre.id)
                        put("title", genre.title)
                        put("count", genre.count)
                    }
                    jsonArray.put(jsonObj)
                }
                jsonArray.toString()
            }

            // Each call stamps cachedAt with its own currentTimeMillis. Rows from one save
            // therefore carry nearly equal but not identical times.
            return TvChannelCacheEntry(
                /* id = */ entity.id ?: 0,
                /* orderNumber = */ channel.orderNumber,
                /* number = */ entity.number ?: 0,
                /* title = */ entity.title ?: "",
                /* description = */ entity.description,
                /* logo = */ entity.logo,
                /* age = */ entity.age,
                /* adult = */ entity.adult ?: 0,
                /* url = */ entity.url,
                /* genres = */ genresJson,
                /* archiveStart = */ entity.archive?.start,
                /* archiveEnd = */ entity.archive?.end,
                /* archiveUrl = */ entity.archive?.url as String?,
                /* favorite = */ entity.favorite ?: 0,
                /* cachedAt = */ System.currentTimeMillis()
            )
        }

        /**
         * Convert TvChannelCacheEntity to TvChannelsOrderedDto for memory cache
         */
        @JvmStatic
        fun toChannel(cached: TvChannelCacheEntry): TvChannelsOrderedDto {
            // Deserialize genres from JSON
            val genres = cached.genresJson?.let { json ->
                try {
                    // Each element must be a JSON object. Missing keys read back as 0 for id and
                    // count and "" for title, because optInt and optString supply those defaults.
                    val result = ArrayList<TvChannelTitle>()
                    val jsonArray = JSONArray(json)
                    for (i in 0 until jsonArray.length()) {
                        val jsonObj = jsonArray.getJSONObject(i)
                        result.add(
                            TvChannelTitle(
                                id = jsonObj.optInt("id"),
                                title = jsonObj.optString("title"),
                                count = jsonObj.optInt("count")
                            )
                        )
                    }
                    // Any parse failure makes genres null rather than failing the whole
                    // conversion, so the channel still loads without genres.
                    result
                } catch (_: Exception) { null }
            }

            // Recreate archive info
            val archive = if (cached.archiveMinTimeshift != null && 
                              cached.archiveMaxTimeshift != null && 
                              cached.archiveUrl != null) {
                // Archive info is rebuilt only when start, end and url were all stored. The first
                // argument is always 1, since no value for it is kept in the row.
                ChannelArchiveInfo(1, cached.archiveMinTimeshift, cached.archiveMaxTimeshift, cached.archiveUrl)
            } else null

            // orderNumber is carried over unchanged, so the order from getAllOrdered survives into
            // memory.
            return TvChannelsOrderedDto(
                /* orderNumber = */ cached.orderNumber,
                /* entity = */ TvChannelFavoriteDto(
                    id = cached.channelId,
                    number = cached.number,
                    title = cached.title,
                    description = cached.description,
                    logo = cached.logo,
                    age = cached.age,
                    adult = cached.adult,
                    url = cached.url,
                    genres = genres,
                    archive = archive,
                    favorite = cached.favorite
                )
            )
        }
    }

    /**
     * Clear all cached channels from persistent storage
     */
    suspend fun clearCache() {
        // Failures are logged and swallowed, so callers cannot tell whether the table was emptied.
        try {
            channelCacheDao.clearAll()
            AppLogger.logMessage("📦 TvChannelCacheRepository: Persistent cache cleared", "/internal/message", "INTERNAL")
        } catch (e: Exception) {
            ErrorLogger.logError("❌ TvChannelCacheRepository: Failed to clear cache - ", e.message)
        }
    }

    /**
     * Check if persistent cache is valid (not empty and not expired)
     */
    suspend fun hasValidCache(): Boolean {
        val count = channelCacheDao.countAll()
        // An empty table is invalid straight away, so oldestCachedAt is never queried for it.
        if (count == 0) {
            AppLogger.logMessage("📦 TvChannelCacheRepository: No cached channels found", "/internal/message", "INTERNAL")
            return false
        }
        
        // Check if oldest cache is less than CACHE_EXPIRY_MS old
        val oldestCacheTime = channelCacheDao.oldestCachedAt() ?: return false
        // For example, an oldest row saved 23 hours ago gives 82,800,000 < 86,400,000, which is
        // valid, and 25 hours is invalid. A single old row invalidates the whole cache.
        val cacheAge = System.currentTimeMillis() - oldestCacheTime
        val isValid = cacheAge < CACHE_EXPIRY_MS
        
        // Integer division truncates the age, so 125,000 ms is logged as 2 minutes.
        AppLogger.log("📦 TvChannelCacheRepository: Cache has $count channels, age: ${cacheAge / 1000 / 60} minutes, valid: $isValid")
        return isValid
    }

    /**
     * Load cached channels from database to memory
     * Returns true if load was successful with non-empty data
     */
    suspend fun loadCacheToMemory(): Boolean {
        try {
            val cachedChannels = channelCacheDao.getAllOrdered()
            
            // Returning here leaves ChannelStore untouched, so any channels already in memory
            // stay.
            if (cachedChannels.isEmpty()) {
                AppLogger.logMessage("📦 TvChannelCacheRepository: No channels in persistent cache", "/internal/message", "INTERNAL")
                return false
            }
            
            // Convert cache entities to channels
            val channels = cachedChannels.map { toChannel(it) }
            
            // Load into memory cache
            ChannelStore.setChannels(channels)
            
            AppLogger.log("📦 TvChannelCacheRepository: Loaded ${channels.size} channels from persistent cache to memory")
            return true
            
        } catch (e: Exception) {
            // This also catches exceptions from toChannel or ChannelStore.setChannels, and in each
            // case the method reports false.
            ErrorLogger.logError("❌ TvChannelCacheRepository: Failed to load cache - ", e.message)
            return false
        }
    }

    /**
     * Save channels from memory to persistent cache
     */
    suspend fun saveMemoryToCache(channels: List<TvChannelsOrderedDto>) {
        // All conversion finishes before clearAll, so an exception while converting leaves the
        // existing rows in place.
        try {
            // Convert channels to cache entities
            val cacheEntities = channels.map { toCacheEntity(it) }
            
            // Clear old cache and insert new
            channelCacheDao.clearAll()
            // An empty channels list clears the table and inserts nothing, so hasValidCache
            // afterwards returns false.
            channelCacheDao.insertAll(cacheEntities)
            
            AppLogger.log("📦 TvChannelCacheRepository: Saved ${cacheEntities.size} channels to persistent cache")
            
        } catch (e: Exception) {
            ErrorLogger.logError("❌ TvChannelCacheRepository: Failed to save cache - ", e.message)
        }
    }
}
