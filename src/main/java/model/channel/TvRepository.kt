/*
 * Suspending contract for channel data: EPG lookups for one channel, the ordered channel list for
 * a category and sort type, and reading and toggling favourite state. getEpgForPlayingChannel may
 * return null, so callers must handle a channel without current-show info.
 */
package model.channel

import app.channels.ChannelFavouriteRequest
import app.tv.model.TvChannelsOrderedDto
import com.ixvoro.iptv.framework.data.enums.TvSortType
import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Channels, their EPG and the favourite channels.
 */
interface TvRepository {
    /**
     * Exposed as mutable, so any holder of the repository can emit into it as well as collect from
     * it.
     */
    val favourites: MutableSharedFlow<Int>

    suspend fun getAllTvShowsForChannel(channelId: Int, epgId: String?): List<TvShowDTO>

    suspend fun getEpgForPlayingChannel(channelId: Int): CurrentChannelTvShowInfo?

    suspend fun getFavouritesChannelIds(): List<Int>

    suspend fun getSortedOrderedList(categoryId: Int, sortType: TvSortType): List<TvChannelsOrderedDto>

    suspend fun isCurrentChannelFavourite(currentChannelId: Int): Boolean

    suspend fun loadEpgForSpecificChannel(playingTvChannelId: Int): List<TvShowDTO>

    suspend fun toggleFavouriteChannel(channelFavouriteRequest: ChannelFavouriteRequest, isFavourite: Boolean)
}
