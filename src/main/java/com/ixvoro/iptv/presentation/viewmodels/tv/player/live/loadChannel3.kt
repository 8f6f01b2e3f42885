/*
 * Shows a newly chosen channel in the UI. It looks up the favourite flag, clears the old programme
 * guide, and stores the channel and its guide. It then publishes a channel summary with the player
 * into the UI state and recomputes the current programme from the new guide. Any exception is
 * caught and only logged.
 */
package com.ixvoro.iptv.presentation.viewmodels.tv.player.live

import com.ixvoro.iptv.framework.util.player.PlayerType
import model.channel.CurrentPlayingChannel
import app.tv.model.TvChannelPlayingDto
import kotlinx.coroutines.flow.update
import logging.AppLogger
import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO
import playerstate.copy

internal suspend fun TvChannelShowLivePlayerViewModel.loadChannel3(channel: CurrentPlayingChannel, epgList: List<TvShowDTO>, shortTitle: String) {
    try {
        AppLogger.logTo("🚨 CRITICAL: About to update UI for instant response", "/internal/message", "INTERNAL")

        // Read before any update so that the final copy writes the same toolbar visibility back.
        val currentToolbarVisibility = mutableUiState.value.toolBarVisibility
        AppLogger.log("🔍 CRITICAL: Current toolbar state: $currentToolbarVisibility (preserving)")

        // A failure here is logged by the catch below before any state changes.
        val isFavorite = tvRepository.isCurrentChannelFavourite(channel.channelId)
        val favChannel = CurrentPlayingChannel.withChannelFavourite(channel, isFavorite)

        // The old guide is wiped from both the field and the UI state before the new list is
        // assigned. Show and progress stay null until updateCurrentProgram fills them.
        this.epgList = emptyList()
        mutableUiState.update { currentState ->
            currentState.copy(currentShowData = null, showProgressState = null, todayEpg = emptyList<Any>())
        }
        AppLogger.logTo("🧹 Live TV: Очищен старый EPG перед загрузкой нового канала", "/internal/message", "INTERNAL")

        currentChannelState.value = favChannel
        this.epgList = epgList
        isLoadingState.value = false

        AppLogger.log("🚨 CRITICAL: UI data updated INSTANTLY for '${channel.channelName}' - favorite: $isFavorite, EPG items: ${epgList.size}")

        val updatedUiState = TvChannelPlayingDto(
            channelNumber = channel.orderNumber,
            channelId = channel.channelId,
            channelTittle = channel.channelName,
            currentShowTitle = shortTitle,
            archiveUrl = channel.archiveUrl,
            isChannelFavourite = isFavorite,
            isAdult = channel.isAdult
        )

        // Playing is set to true and buffering to false here whatever the player is doing, and the
        // type is always EXO_PLAYER.
        mutableUiState.update { currentState ->
            currentState.copy(
                currentChannelData = updatedUiState,
                todayEpg = epgList,
                player = player,
                playerType = PlayerType.EXO_PLAYER,
                isPlayerPlaying = true,
                isPlayerBuffering = false,
                toolBarVisibility = currentToolbarVisibility
            )
        }

        // Runs after epgList and todayEpg hold the new list, so the current programme is taken
        // from the new channel's guide.
        updateCurrentProgram()
        AppLogger.log("✅ Live TV: loadCurrentShowFromEpg() вызван сразу после обновления EPG (${epgList.size} items)")

        AppLogger.log("🚨 CRITICAL: UI updated INSTANTLY for '${channel.channelName}' - favorite: $isFavorite, toolbar state preserved: $currentToolbarVisibility")
    } catch (e: Exception) {
        AppLogger.e("❌ CRITICAL: UI update failed: ${e.message}")
    }
}
