package com.ixvoro.iptv.presentation.viewmodels.tv.player.live

import logging.AppLogger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.withLock

// Extracted from TvChannelShowLivePlayerViewModel
internal suspend fun TvChannelShowLivePlayerViewModel.runSetNewMediaSource(mediaUrl: String) {
    // Acquire mutex so only one media switch runs at a time
    mutex.withLock {
        // Runs inside the mutex, so a second switch waits until this one finishes or is cancelled.
        try {
            // Set loading state before attempting to switch media
            isLoadingState.value = true

            // Switch to new media URL
            player?.let { vlcPlayerSource ->
                // Pause current playback
                vlcPlayerSource.pause()

                // Clear buffers before switching media
                vlcPlayerSource.player.stop()

                // Update media URL in player
                vlcPlayerSource.setMediaSource2(mediaUrl)

                // Resume playback with new media
                vlcPlayerSource.play()

                // Flush buffers
                vlcPlayerSource.player.prepare()
            }

            // Start tracking playback position with new media
            startPositionTracking()

            // Also reached when player is null: no media is set, but position tracking still
            // starts.
            AppLogger.logMessage("✅ Live TV: Media source set and playback started", "/internal/message", "INTERNAL")
        } catch (e: CancellationException) {
            // This is normal when user switches channels quickly - the newer request cancels this one
            // Don't log as error, just log as info since it's expected behavior
            AppLogger.logMessage("ℹ️ Live TV: Media source switch cancelled (newer switch in progress)", "/internal/message", "INTERNAL")
            // Re-throw to allow proper cancellation propagation
            throw e
        } catch (error: Exception) {
            // Loading is cleared only on failure. On success it stays true, and cancellation
            // leaves it as is.
            isLoadingState.value = false
            AppLogger.log("❌ Live TV: Error in setNewMediaSource - ${error.message}")
        }
    }
}
