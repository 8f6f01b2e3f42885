/*
 * Applies a chosen sort and then closes the sort UI the same way a dismiss does. The selected item
 * must be a TvSortType, or the cast throws. The SortChangedEvent goes to handleKeyInput before the
 * grid is hidden and the side menu is closed.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import android.view.View
import androidx.leanback.widget.VerticalGridView
import com.ixvoro.iptv.framework.data.enums.TvSortType
import ui.event.SortChangedEvent
import logging.AppLogger

internal class SortOptionSelectedListener(private val gridView: VerticalGridView, private val fragment: TvChannelShowLiveSelectFragment) : (Any?) -> Unit {
    override fun invoke(selected: Any?) {
        val sortType = selected as TvSortType
        AppLogger.debug("🔄 Sort option selected: ${sortType.label}")
        fragment.handleKeyInput(SortChangedEvent(sortType))
        gridView.visibility = View.GONE
        fragment.closeSideMenu()
    }
}
