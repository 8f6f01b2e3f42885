/*
 * Runs when DPAD up is pressed in the EPG list. If the adapter's selected position lies within its
 * programme list, it refreshes the details pane for that programme. The first time that item is
 * reached, it also flags the item as selected and posts a SelectionRunnable to the show grid.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import logging.AppLogger

class SetupEpgList2(private val fragment: TvChannelShowLiveSelectFragment) : () -> Unit {
    override fun invoke() {
        AppLogger.logWithType(
            "🔄 EPG List: DPAD UP callback - updating description",
            "/internal/message",
            "INTERNAL"
        )
        val adapter = fragment.epgAdapter
        // A missing adapter or an out-of-range position only logs a warning.
        if (adapter != null && adapter.selectedPosition >= 0 && adapter.selectedPosition < adapter.programs.size) {
            val tvShow = adapter.getItem(adapter.selectedPosition)
            fragment.showProgramDetails(tvShow)
            AppLogger.log("✅ EPG List: Updated description for position ${adapter.selectedPosition}: ${tvShow.title}")

            val selectedItem = adapter.getItem(adapter.selectedPosition)
            // The flag limits the runnable to one post per item.
            if (!selectedItem.isSelectedInShowList) {
                selectedItem.isSelectedInShowList = true
                fragment.showListGridView.post(SelectionRunnable(0, adapter))
            }
        } else {
            AppLogger.log("⚠️ EPG List: Invalid selection position in UP callback: ${adapter?.selectedPosition}")
        }
    }
}
