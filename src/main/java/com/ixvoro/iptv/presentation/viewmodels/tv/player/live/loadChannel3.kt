package com.ixvoro.iptv.presentation.viewmodels.tv.player.live

import com.ixvoro.iptv.framework.data.repository.tv.TvRepositoryImpl
import com.ixvoro.iptv.framework.util.player.PlayerType
import model.channel.CurrentPlayingChannel
import app.tv.model.TvChannelPlayingDto
import kotlinx.coroutines.flow.update
import logging.AppLogger
import model.epg.EpgItem

private suspend fun TvChannelShowLivePlayerViewModel.loadChannel3(channel: CurrentPlayingChannel, epgList: List<EpgItem>, shortTitle: String) {
    try {
        AppLogger.logTo("🚨 CRITICAL: About to update UI for instant response", "/internal/message", "INTERNAL")

        // Read now and written back in the final update, so switching channel keeps the toolbar as
        // it was.
        val currentToolbarVisibility = mutableUiState.value.toolBarVisibility
        AppLogger.log("🔍 CRITICAL: Current toolbar state: $currentToolbarVisibility (preserving)")

        // Throws ClassCastException unless tvRepository is TvRepositoryImpl. The catch below logs
        // it before any state changes.
        val isFavorite = (tvRepository as TvRepositoryImpl).isCurrentChannelFavourite(channel.channelId)
        val favChannel = channel.withChannelFavourite(isFavorite)

        // Old EPG and programs are cleared before the new channel becomes current, so no program
        // from the previous channel shows against it.
        epgValue = emptyList()
        mutableUiState.update { currentState ->
            currentState.copyWith(currentProgram = null, nextProgram = null, epgOfPlayingChannel = emptyList())
        }
        AppLogger.logTo("🧹 Live TV: Очищен старый EPG перед загрузкой нового канала", "/internal/message", "INTERNAL")

        currentChannelState.value = favChannel
        epgValue = epgList
        isLoadingState.value = false

        AppLogger.log("🚨 CRITICAL: UI data updated INSTANTLY for '${channel.channelName}' - favorite: $isFavorite, EPG items: ${epgList.size}")

        val updatedUiState = TvChannelPlayingDto(
            serialNumberOnPortal = channel.orderNumber,
            channelId = channel.channelId,
            channelName = channel.channelName,
            currentShowTitle = shortTitle,
            channelArchiveUrl = channel.archiveUrl,
            isCurrentChannelFavourite = isFavorite,
            isAdult = channel.isAdult
        )

        mutableUiState.update { currentState ->
            currentState.copyWith(
                currentPlayingChannelData = updatedUiState,
                epgOfPlayingChannel = epgList,
                player = playerValue,
                availablePlayer = PlayerType.EXO_PLAYER,
                isChannelPlaying = true,
                isRetryingConnection = false,
                toolBarVisibility = currentToolbarVisibility
            )
        }

        // Runs only after epgValue and epgOfPlayingChannel hold the new list.
        updateCurrentProgram()
        AppLogger.log("✅ Live TV: loadCurrentShowFromEpg() вызван сразу после обновления EPG (${epgList.size} items)")

        AppLogger.log("🚨 CRITICAL: UI updated INSTANTLY for '${channel.channelName}' - favorite: $isFavorite, toolbar state preserved: $currentToolbarVisibility")
    } catch (e: Exception) {
        AppLogger.e("❌ CRITICAL: UI update failed: ${e.message}")
    }
}
