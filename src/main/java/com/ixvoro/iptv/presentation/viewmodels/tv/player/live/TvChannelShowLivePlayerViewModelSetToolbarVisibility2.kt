/*
 * Waits 100 ms, then starts the toolbar hide timer and logs it.
 */
package com.ixvoro.iptv.presentation.viewmodels.tv.player.live

import logging.AppLogger
import kotlinx.coroutines.delay

// Extracted from TvChannelShowLivePlayerViewModel
internal suspend fun TvChannelShowLivePlayerViewModel.runSetToolbarVisibility() {
    // If the coroutine is cancelled during this pause, the timer never starts.
    delay(100)
    startToolbarHideTimer()
    AppLogger.logMessage("✅ Live TV: Toolbar timer started after UI update", "/internal/message", "INTERNAL")
}
