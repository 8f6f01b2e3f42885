/*
 * Waits epgRefreshInterval milliseconds as a buffering timeout, then launches a network retry in
 * viewModelScope as a job separate from the caller.
 */
package com.ixvoro.iptv.presentation.viewmodels.tv.player.live

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import logging.AppLogger

internal suspend fun TvChannelShowLivePlayerViewModel.onPlaybackStateChanged1() {
    kotlinx.coroutines.delay(epgRefreshInterval.toLong())
    AppLogger.log("⚠️ Live TV: Buffering timeout (${epgRefreshInterval / 1000}s) — attempting reconnect")
    viewModelScope.launch { handleNetworkErrorWithRetry1() }
}
