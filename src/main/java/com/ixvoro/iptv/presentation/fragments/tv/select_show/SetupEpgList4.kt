/*
 * Runs when DPAD left is pressed in the EPG list and moves focus back to the channels list,
 * logging before and after the request.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import logging.AppLogger

class SetupEpgList4(private val fragment: TvChannelShowLiveSelectFragment) : () -> Unit {
    override fun invoke() {
        AppLogger.logWithType(
            "🔄 EPG List: DPAD LEFT - returning to channel selector",
            "/internal/message",
            "INTERNAL"
        )
        fragment.channelsRecyclerView.requestFocus()
        AppLogger.logWithType(
            "✅ EPG List: Focus returned to channels",
            "/internal/message",
            "INTERNAL"
        )
    }
}
