/*
 * Opens the side menu when DPAD_LEFT is pressed on the channel list. The menu is made visible and
 * given focus, then the channel list, program list, description and preview card are all shifted
 * by the same horizontal offset. Every view is looked up through requireView, which throws if the
 * fragment has no view. A missing id yields null in a non-null variable and also throws. Either
 * failure is caught and logged, so the key press cannot crash the screen.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.uspehru.iptv.R
import diagnostics.ErrorLogger
import logging.AppLogger

internal class ChannelDpadLeftAction(private val fragment: TvChannelShowLiveSelectFragment) : () -> Unit {
    override fun invoke() {
        AppLogger.logEvent("🔄 Channel Adapter: DPAD_LEFT - opening side menu", "/internal/message", "INTERNAL")
        try {
            val sideMenu: View = fragment.requireView().findViewById(R.id.tvChannelSelectFragment_SideMenuLayout)
            val channelList: ConstraintLayout = fragment.requireView().findViewById(R.id.tvChannelSelectFragment_ChannelList_Container)
            val epgList: ConstraintLayout = fragment.requireView().findViewById(R.id.tvChannelSelectFragment_ShowSelectedDescription_Container)
            val rightList: ConstraintLayout = fragment.requireView().findViewById(R.id.tvChannelSelectFragment_ShowList_Container)
            val previewCard: CardView = fragment.requireView().findViewById(R.id.tvChannelSelectFragment_ShowPreview_CardView)
            
            // Показываем sideMenu и устанавливаем фокус
            sideMenu.visibility = View.VISIBLE
            // Focus moves to the menu before the containers shift, so focus does not stay in the
            // channel list that is sliding aside.
            sideMenu.requestFocus()
            
            // Сдвигаем контейнеры
            val offsetX = fragment.resources.getDimensionPixelSize(R.dimen.gridview_translation_x).toFloat()
            channelList.translationX = offsetX
            rightList.translationX = offsetX
            previewCard.translationX = offsetX
            epgList.translationX = offsetX
            
            AppLogger.logEvent("✅ Side menu opened with proper focus", "/internal/message", "INTERNAL")
        } catch (e: Exception) {
            ErrorLogger.logError("❌ Error opening side menu: ", e.message)
        }
    }
}
