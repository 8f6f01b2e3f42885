package com.ixvoro.iptv.presentation.fragments.tv.player

import com.ixvoro.iptv.presentation.viewmodels.tv.player.live.TvChannelShowLivePlayerViewModel
import keyevents.DigitKeyEvent
import keyevents.PlayerKeyEvent
import keyevents.StopEvent
import logging.AppLogger

/**
 * Глобальный обработчик управляющих событий плеера.
 */
private class GlobalKeyHandler(private val viewModel: TvChannelShowLivePlayerViewModel) : Function1<PlayerKeyEvent, Boolean> {
    override fun invoke(event: PlayerKeyEvent): Boolean {
        // Always returns true, so every PlayerKeyEvent counts as handled.
        when (event) {
            is DigitKeyEvent -> viewModel.onDigitPressed(event.digit)
            is StopEvent -> {
                val currentChannelForStop = viewModel.currentChannelState.value
                if (currentChannelForStop != null) {
                    AppLogger.logInternal("🔄 Live TV: Stop on channel - restarting current stream", "/internal/message", "INTERNAL")

                    // Stop restarts the current channel from its own URL instead of leaving
                    // playback stopped.
                    viewModel.setNewMediaSource(currentChannelForStop.channelUrl) // Перезапускаем медиа с того же URL
                } else {
                    AppLogger.logInternal("❌ Live TV: No current channel to restart", "/internal/message", "INTERNAL")
                }
            }
        }
        return true
    }
}
