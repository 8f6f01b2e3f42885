/*
 * Retries live playback of the current channel after a network error. It marks the player as
 * buffering, waits two seconds, then reloads the channel URL as a new media source and asks
 * playback to start.
 */
package com.ixvoro.iptv.presentation.viewmodels.tv.player.live

import kotlinx.coroutines.flow.update
import logging.AppLogger
import playerstate.copy

internal suspend fun TvChannelShowLivePlayerViewModel.handleNetworkErrorWithRetry1() {
    val currentChannelValue = currentChannelState.value ?: run {
        AppLogger.logTo("❌ Live TV: No current channel for retry", "/internal/message", "INTERNAL")
        return
    }

    mutableUiState.update { currentState ->
        currentState.copy(isPlayerPlaying = false, isPlayerBuffering = true)
    }
    isLoadingState.value = true

    AppLogger.e("🔄 Live TV: Attempting to reconnect to ${currentChannelValue.channelName}")

    // Leaves a two-second gap before the source is reloaded.
    kotlinx.coroutines.delay(2000L)

    try {
        setNewMediaSource(currentChannelValue.channelUrl)
        ensurePlaybackStarted("network retry")
        AppLogger.logTo("✅ Live TV: Reconnection attempt completed", "/internal/message", "INTERNAL")
    } catch (e: Exception) {
        AppLogger.e("❌ Live TV: Reconnection failed: ${e.message}")

        // On failure the loading, playing and buffering flags are all reset, so the UI is not left
        // showing buffering.
        isLoadingState.value = false
        isPlayingState.value = false
        mutableUiState.update { currentState ->
            currentState.copy(
                isPlayerPlaying = false,
                isPlayerBuffering = false
            )
        }
    }
}
