/*
 * Polls once a second, updating the playback position only while the player reports it is ready.
 * The loop never exits by itself and ends only when its coroutine is cancelled during delay.
 */
package com.ixvoro.iptv.presentation.viewmodels.tv.player.live

import logging.AppLogger
import kotlinx.coroutines.delay

internal suspend fun TvChannelShowLivePlayerViewModel.positionTrackingLoop() {
    // Update playback position every second while the player is playing
    while (true) {
        delay(1000)
        // A null player counts as not ready, so the update is skipped.
        if (player?.isPlaybackReady() == true) {
            updatePlaybackPosition()
            AppLogger.logInternal(
                message = "Live TV: Position updated (player playing)",
                path = "/internal/message",
                type = "INTERNAL"
            )
        } else {
            AppLogger.logInternal(
                message = "Live TV: Position update skipped (player paused)",
                path = "/internal/message",
                type = "INTERNAL"
            )
        }
    }
}
