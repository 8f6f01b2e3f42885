/*
 * Switches the screen between the channel list and an empty-favourites placeholder each time a
 * boolean flag is observed. When true, it hides the channel list, program list and preview player
 * and shows the empty-state container with a return button. When false, it shows those three views
 * again and hides the container. If the container id is missing, only the hiding and showing of
 * the three views takes place.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.uspehru.iptv.R
import app.tvselect.MenuClickListener
import logging.AppLogger

/**
 * Объект для управления пустым состоянием избранного
 */

internal class FavoritesEmptyStateObserver(private val fragment: TvChannelShowLiveSelectFragment) : (Boolean) -> Unit {
    
    override fun invoke(isEmpty: Boolean) {
        AppLogger.debug("📌 Fragment: isFavoritesEmpty changed to $isEmpty")
        
        if (isEmpty) {
            AppLogger.logEvent("📌 TV Select: Showing empty favorites state", "/internal/message", "INTERNAL")
            
            // Показываем пустое состояние
            fragment.channelsRecyclerView.visibility = View.GONE
            fragment.showListContainer.visibility = View.GONE
            fragment.previewPlayerView.visibility = View.GONE
            
            // Находим и настраиваем empty state container
            val emptyStateContainer = fragment.myView.findViewById<View>(R.id.tvChannelSelectFragment_EmptyState_Container)
            emptyStateContainer?.let { container ->
                container.visibility = View.VISIBLE
                
                // Настраиваем кнопку "Вернуться"
                val returnButton = container.findViewById<AppCompatButton>(R.id.btnReturnFromEmpty)
                // Each time the empty state appears, the button gets a new MenuClickListener that
                // replaces the previous listener.
                returnButton?.setOnClickListener(MenuClickListener(fragment, 5))
                
                // Устанавливаем фокус на кнопку
                returnButton?.requestFocus()
            }
        } else {
            AppLogger.logEvent("📌 TV Select: Showing non-empty favorites", "/internal/message", "INTERNAL")
            
            // Скрываем пустое состояние
            fragment.channelsRecyclerView.visibility = View.VISIBLE
            fragment.showListContainer.visibility = View.VISIBLE
            fragment.previewPlayerView.visibility = View.VISIBLE
            
            // The container is looked up again here because this class does not keep a reference
            // to it.
            val emptyStateContainer = fragment.myView.findViewById<View>(R.id.tvChannelSelectFragment_EmptyState_Container)
            emptyStateContainer?.visibility = View.GONE
        }
    }
}
