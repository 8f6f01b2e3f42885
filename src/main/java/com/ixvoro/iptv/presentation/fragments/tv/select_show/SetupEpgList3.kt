/*
 * Runs when DPAD down is pressed in the EPG list and refreshes the details pane for the adapter's
 * selected programme. It does nothing when there is no adapter or the position is negative.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import logging.AppLogger

class SetupEpgList3(private val fragment: TvChannelShowLiveSelectFragment) : () -> Unit {
    override fun invoke() {
        AppLogger.logWithType(
            "🔄 EPG List: DPAD DOWN callback - updating description",
            "/internal/message",
            "INTERNAL"
        )
        fragment.epgAdapter?.let { adapter ->
            if (adapter.selectedPosition >= 0) {
                val tvShow = adapter.getItem(adapter.selectedPosition)
                fragment.showProgramDetails(tvShow)
                AppLogger.log("✅ EPG List: Updated description for position ${adapter.selectedPosition}: ${tvShow.title}")
            }
        }
    }
}
