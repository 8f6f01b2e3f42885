/*
 * Loads the broadcast message history into the history dialog's grid, newest first, or shows the
 * empty text when there are no messages. The progress bar is hidden on every outcome, and any
 * exception shows an error text in the empty view.
 */
package com.ixvoro.iptv.presentation.dialogs.broadcast

import android.view.View
import com.ixvoro.iptv.framework.util.broadcast.BroadcastManagerHolder
import diagnostics.ErrorLogger
import ui.broadcast.FocusGridViewRunnable

suspend fun BroadcastHistoryDialogFragment.loadMessages() {
    try {
        // The messages the manager received at its last check.
        val historyMessages = BroadcastManagerHolder.getInstance(requireContext()).getMessageHistory()
        
        progressBar.visibility = View.GONE
        
        if (historyMessages.isEmpty()) {
            emptyTextView.visibility = View.VISIBLE
            gridView.visibility = View.GONE
        } else {
            emptyTextView.visibility = View.GONE
            gridView.visibility = View.VISIBLE
            
            adapter.items.clear()
            adapter.items.addAll(historyMessages.sortedByDescending { it.createdAt })
            adapter.notifyDataSetChanged()
            
            // Posted so the focus runnable runs after the current main-thread work, once the grid
            // has received the new items.
            gridView.post(FocusGridViewRunnable(this))
        }
    } catch (e: Exception) {
        ErrorLogger.log("BroadcastHistoryDialog: Error loading messages - ", e.message)
        progressBar.visibility = View.GONE
        emptyTextView.visibility = View.VISIBLE
        emptyTextView.text = "Ошибка загрузки"
    }
}
