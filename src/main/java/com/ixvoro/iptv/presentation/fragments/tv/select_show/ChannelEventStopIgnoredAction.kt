/*
 * Handles a channel stop event by only logging it, so the preview keeps playing.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import logging.AppLogger

internal object ChannelEventStopIgnoredAction : () -> Unit {
    override fun invoke() {
        AppLogger.logEvent("🔄 Channel Adapter: Stop on channel event - IGNORING (preview should continue)", "/internal/message", "INTERNAL")
    }
}
