/*
 * When the sort dialog is dismissed, hides the sort options grid and closes the side menu without
 * sending any sort change.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import android.view.View
import androidx.leanback.widget.VerticalGridView

internal class SortDialogDismissListener(private val gridView: VerticalGridView, private val fragment: TvChannelShowLiveSelectFragment) : () -> Unit {
    override fun invoke() {
        gridView.visibility = View.GONE
        fragment.closeSideMenu()
    }
}
