/*
 * Tries to start playback three times, at 50, 150 and 350 ms after the call. It then restarts
 * position tracking if that job is missing or no longer active.
 */
package com.ixvoro.iptv.presentation.viewmodels.tv.player.live

import logging.AppLogger

private suspend fun TvChannelShowLivePlayerViewModel.loadChannelPositionCheck() {
    kotlinx.coroutines.delay(50)
    ensurePlaybackStarted("Attempt 1 - 50ms")

    kotlinx.coroutines.delay(100)
    ensurePlaybackStarted("Attempt 2 - 150ms")

    kotlinx.coroutines.delay(200)
    ensurePlaybackStarted("Attempt 3 - 350ms FINAL")

    // Copied to a local so that the null check and the isActive check see the same job.
    val positionJob = positionTrackingJob
    if (positionJob == null || !positionJob.isActive) {
        AppLogger.logTo("🔄 Live TV: Position tracking not active - restarting", "/internal/message", "INTERNAL")
        startPositionTracking()
    } else {
        AppLogger.logTo("✅ Live TV: Position tracking confirmed active", "/internal/message", "INTERNAL")
    }
}
