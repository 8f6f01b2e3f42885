package com.ixvoro.iptv.presentation.viewmodels.tv.player.live

import com.ixvoro.iptv.framework.data.enums.TvSortType
import logging.AppLogger
import diagnostics.ErrorLogger
import kotlinx.coroutines.flow.update
import model.channel.CurrentPlayingChannel
import playerstate.copy
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * CH- from the player: the previous channel of the genre and sort the screen was opened with;
 * channelOrderNumber is the playing channel's 1-based place in that list.
 */
fun TvChannelShowLivePlayerViewModel.previousChannelByOrder2(channelOrderNumber: Int, channelGenreId: Int, tvSortType: TvSortType) {
    viewModelScope.launch { runPreviousChannelByOrder(channelGenreId, channelOrderNumber, tvSortType) }
}

/**
 * Switches to the previous channel in the sorted category list, wrapping from the first channel to
 * the last. currentIndex is 1-based.
 */
internal suspend fun TvChannelShowLivePlayerViewModel.runPreviousChannelByOrder(categoryId: Int, currentIndex: Int, sortType: TvSortType) {
    try {
        // Получаем отсортированный список каналов категории
        val flattenedList = tvRepository.getSortedOrderedList(categoryId, sortType)
        
        AppLogger.log("🔄 CH-: Found ${flattenedList.size} channels in sorted list")
        
        // Stops before computing size - 1, which would be -1 for an empty list.
        if (flattenedList.isEmpty()) {
            AppLogger.logMessage("❌ CH-: No channels found", "/internal/message", "INTERNAL")
            return
        }

        // Вычисление индекса предыдущего канала с переходом в конец списка
        // currentIndex уже 1-базированный, поэтому 0-базированный индекс = currentIndex - 1
        // (e.g., currentIndex=3 → 0-based index 2 → предыдущий индекс 1)
        val safeCurrentIndex = currentIndex - 1
        // currentIndex - 2 equals safeCurrentIndex - 1. With 5 channels and currentIndex=1,
        // position 0 wraps to index 4. A currentIndex of 0 or below also wraps to the end. A
        // currentIndex above size + 1 gives an out-of-range index, which the outer catch logs.
        val prevIndex = if (safeCurrentIndex > 0) { currentIndex - 2 } else { flattenedList.size - 1 }
        val prevChannelWrapper = flattenedList[prevIndex]
        
        AppLogger.log("🔄 CH-: currentIndex=${safeCurrentIndex}, prevIndex=${prevIndex}, prevChannel='${prevChannelWrapper.entity.title}'")

        // An EPG failure still lets the switch go ahead with an empty programme list.
        val epg = try { 
            // When the entity has no id, prevIndex stands in as the id for the EPG lookup, the
            // favourite check and channelId.
            tvRepository.loadEpgForSpecificChannel(prevChannelWrapper.entity.id ?: prevIndex) 
        } catch (e: Exception) { 
            AppLogger.log("⚠️ CH-: Failed to load EPG: ${e.message}")
            listOf() 
        }
        val channelIsFavorite = tvRepository.isCurrentChannelFavourite(prevChannelWrapper.entity.id ?: prevIndex)
        
        // Номер канала вычисляется из prevIndex
        val prevChannel = CurrentPlayingChannel(
            /* channelId = */ prevChannelWrapper.entity.id ?: prevIndex,
            /* orderNumber = */ prevIndex + 1,
            /* channelName = */ prevChannelWrapper.entity.title ?: "Канал ${prevIndex + 1}",
            /* channelUrl = */ prevChannelWrapper.entity.url ?: "",
            /* archiveUrl = */ prevChannelWrapper.entity.archive?.archiveUrl ?: "",
            /* isAdult = */ prevChannelWrapper.entity.adult == 1,
            /* isChannelFavourite = */ channelIsFavorite
        )

        player?.switchChannel(prevChannel.channelName, "PREV", prevChannel.channelId)

        loadChannel(prevChannel.channelUrl, prevChannel, epg)
        AppLogger.log("✅ CH-: Successfully switched to channel ${prevChannel.orderNumber} '${prevChannel.channelName}'")

        // Reset playback and dialog state and show the toolbar
        mutableUiState.update {
            it.copy(
                isPlayerPlaying = false,
                screenSizeList = emptyList<Any>(),
                selectedScreenSizeIndex = 0,
                currentTime = 0L,
                isPlayerBuffering = false,
                isAgeDialogVisible = false,
                playbackErrorMessage = null,
                showPlaybackErrorNotification = false,
                toolBarVisibility = true
            )
        }
    } catch (e: Exception) {
        // Any other failure is logged here and leaves the UI state unchanged.
        ErrorLogger.logError("❌ CH-: Error: ", e.message)
    }
}
