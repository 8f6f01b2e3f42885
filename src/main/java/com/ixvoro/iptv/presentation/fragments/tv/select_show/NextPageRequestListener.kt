/*
 * Forwards a next-page request from the channel adapter to the fragment's key handler as a
 * NextChannelEvent and returns whatever handleKeyInput returns.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import ui.event.NextChannelEvent
import logging.AppLogger

internal class NextPageRequestListener(private val fragment: TvChannelShowLiveSelectFragment) : () -> Any {
    override fun invoke(): Any {
        AppLogger.logEvent("🔄 Channel Adapter: Next page requested", "/internal/message", "INTERNAL")
        return fragment.handleKeyInput(NextChannelEvent.INSTANCE)
    }
}
