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
 * CH+ from the player: the next channel of the genre and sort the screen was opened with;
 * channelOrderNumber is the playing channel's 1-based place in that list.
 */
fun TvChannelShowLivePlayerViewModel.nextChannelByOrder2(channelOrderNumber: Int, channelGenreId: Int, tvSortType: TvSortType) {
    viewModelScope.launch { runNextChannelByOrder(channelGenreId, channelOrderNumber, tvSortType) }
}

/**
 * Switches to the next channel in the sorted category list, wrapping from the last channel to the
 * first. currentIndex is 1-based, so the 0-based position is currentIndex - 1.
 */
internal suspend fun TvChannelShowLivePlayerViewModel.runNextChannelByOrder(categoryId: Int, currentIndex: Int, sortType: TvSortType) {
    try {
        // Получаем отсортированный список каналов категории
        val flattenedList = tvRepository.getSortedOrderedList(categoryId, sortType)
        
        AppLogger.log("🔄 CH+: Found ${flattenedList.size} channels in sorted list")
        
        // Stops before indexing, since wrapping to 0 on an empty list would still be out of range.
        if (flattenedList.isEmpty()) {
            AppLogger.logMessage("❌ CH+: No channels found", "/internal/message", "INTERNAL")
            return
        }

        // Вычисление индекса следующего канала с переходом в начало списка
        val safeCurrentIndex = currentIndex - 1
        // With 5 channels and currentIndex=5, position 4 is the last, so nextIndex wraps to 0.
        // With currentIndex=2, position 1 gives nextIndex 2. A currentIndex above the list size
        // also wraps to 0.
        val nextIndex = if (safeCurrentIndex >= flattenedList.size - 1) { 0 } else { safeCurrentIndex + 1 }
        val nextChannelWrapper = flattenedList[nextIndex]
        
        AppLogger.log("🔄 CH+: currentIndex=${safeCurrentIndex}, nextIndex=${nextIndex}, nextChannel='${nextChannelWrapper.entity.title}'")

        // An EPG failure still lets the switch go ahead with an empty programme list.
        val epg = try { 
            // When the entity has no id, nextIndex stands in as the id for the EPG lookup, the
            // favourite check and channelId.
            tvRepository.loadEpgForSpecificChannel(nextChannelWrapper.entity.id ?: nextIndex) 
        } catch (e: Exception) { 
            AppLogger.log("⚠️ CH+: Failed to load EPG: ${e.message}")
            listOf() 
        }
        val channelIsFavorite = tvRepository.isCurrentChannelFavourite(nextChannelWrapper.entity.id ?: nextIndex)
        
        // Номер канала вычисляется из nextIndex
        val nextChannel = CurrentPlayingChannel(
            /* channelId = */ nextChannelWrapper.entity.id ?: nextIndex,
            /* orderNumber = */ nextIndex + 1,
            /* channelName = */ nextChannelWrapper.entity.title ?: "Канал ${nextIndex + 1}",
            /* channelUrl = */ nextChannelWrapper.entity.url ?: "",
            /* archiveUrl = */ nextChannelWrapper.entity.archive?.archiveUrl ?: "",
            /* isAdult = */ nextChannelWrapper.entity.adult == 1,
            /* isChannelFavourite = */ channelIsFavorite
        )

        player?.switchChannel(nextChannel.channelName, "NEXT", nextChannel.channelId)

        loadChannel(nextChannel.channelUrl, nextChannel, epg)
        AppLogger.log("✅ CH+: Successfully switched to channel ${nextChannel.orderNumber} '${nextChannel.channelName}'")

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
        // Any other failure is logged here and leaves the UI state untouched.
        ErrorLogger.logError("❌ CH+: Error: ", e.message)
    }
}
