package com.ixvoro.iptv.presentation.dialogs.broadcast

import android.view.View
import com.ixvoro.iptv.framework.util.broadcast.BroadcastManagerHolder
import diagnostics.ErrorLogger
import ui.broadcast.FocusGridViewRunnable
import u.ChannelSortComparator

private suspend fun BroadcastHistoryDialogFragment.loadMessages() {
    try {
        BroadcastManagerHolder.getInstance(requireContext())
        // The list is always empty here, so only the empty-state branch below ever runs; the
        // manager lookup above only obtains the instance and its result is discarded.
        val historyMessages = emptyList<com.ixvoro.iptv.framework.domain.model.dto.broadcast.BroadcastMessageDTO>()
        
        progressBar.visibility = View.GONE
        
        if (historyMessages.isEmpty()) {
            emptyTextView.visibility = View.VISIBLE
            gridView.visibility = View.GONE
        } else {
            emptyTextView.visibility = View.GONE
            gridView.visibility = View.VISIBLE
            
            // Используем ChannelSortComparator
            adapter.items.clear()
            // Clear, then add sorted, then notify: the adapter must see the full new list in one
            // change.
            adapter.items.addAll(historyMessages.sortedWith(ChannelSortComparator(6)))
            adapter.notifyDataSetChanged()
            
            // Posted so focus is requested after the grid has laid out the new items.
            gridView.post(FocusGridViewRunnable(this))
        }
    } catch (e: Exception) {
        // Any failure still hides the progress bar and shows the empty text, so the dialog never
        // stays stuck loading.
        ErrorLogger.log("BroadcastHistoryDialog: Error loading messages - ", e.message)
        progressBar.visibility = View.GONE
        emptyTextView.visibility = View.VISIBLE
        emptyTextView.text = "Ошибка загрузки"
    }
}
