/*
 * Routes global player key events to the live player ViewModel. Digit keys go to channel number
 * entry, and a stop-on-channel event restarts the current stream by setting its own URL again.
 */
package com.ixvoro.iptv.presentation.fragments.tv.player

import com.ixvoro.iptv.presentation.viewmodels.tv.player.live.TvChannelShowLivePlayerViewModel
import events.GlobalKeyEvent
import logging.AppLogger

/**
 * Глобальный обработчик управляющих событий плеера.
 */
internal class GlobalKeyHandler(private val viewModel: TvChannelShowLivePlayerViewModel) : Function1<GlobalKeyEvent, Boolean> {
    override fun invoke(event: GlobalKeyEvent): Boolean {
        when (event) {
            is GlobalKeyEvent.ChannelKey -> viewModel.handleDigitPressEvent(event.digit)
            is GlobalKeyEvent.OnStopOnChannel -> {
                // With no current channel, the stop event is only logged and playback is left as
                // it is.
                val currentChannelForStop = viewModel.currentChannelState.value
                if (currentChannelForStop != null) {
                    AppLogger.logInternal("🔄 Live TV: Stop on channel - restarting current stream", "/internal/message", "INTERNAL")

                    viewModel.setNewMediaSource(currentChannelForStop.channelUrl) // Перезапускаем медиа с того же URL
                } else {
                    AppLogger.logInternal("❌ Live TV: No current channel to restart", "/internal/message", "INTERNAL")
                }
            }
        }
        // Every event is reported as handled, whichever branch ran.
        return true
    }
}
