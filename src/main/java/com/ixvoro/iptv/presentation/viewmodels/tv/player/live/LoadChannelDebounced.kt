/*
 * Waits a fixed delay, then starts switchMediaSource for the channel in a new coroutine, unless
 * that URL is already loaded and ready to play.
 */
package com.ixvoro.iptv.presentation.viewmodels.tv.player.live

import androidx.lifecycle.viewModelScope
import com.ixvoro.iptv.framework.extensions.launchSafely
import kotlinx.coroutines.delay
import logging.AppLogger
import model.channel.CurrentPlayingChannel
import diagnostics.ErrorLogger

/**
 * Загружает канал с debounce задержкой
 */
suspend fun TvChannelShowLivePlayerViewModel.loadChannelDebounced(channel: CurrentPlayingChannel, channelUrl: String) {
    // Cancelling the caller during this wait drops the load entirely.
    delay(channelSwitchDelayMs)

    ErrorLogger.logError("⏱️ Live TV: Debounce timer fired - loading channel: ", channel.channelName)
    // Skip if same URL and player is playing
    if (currentUrl == channelUrl && player?.isPlaybackReady() == true) {
        AppLogger.logInternal("⚡ Live TV: URL unchanged and player playing - skipping reload")
        return
    }

    // Stops any earlier switch so only the newest one drives the player.
    tickerJob?.cancel()
    tickerJob = viewModelScope.launchSafely {
        switchMediaSource(channel, channelUrl)
    }
}
