/*
 * Forwards a previous-page request from the channel adapter to the fragment's key handler as a
 * PreviousChannelEvent and returns the handler's result.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import ui.event.PreviousChannelEvent
import logging.AppLogger

internal class PreviousPageRequestListener(private val fragment: TvChannelShowLiveSelectFragment) : () -> Any {
    override fun invoke(): Any {
        AppLogger.logEvent("🔄 Channel Adapter: Previous page requested", "/internal/message", "INTERNAL")
        return fragment.handleKeyInput(PreviousChannelEvent.INSTANCE)
    }
}
