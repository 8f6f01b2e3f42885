/*
 * Opens a detail dialog for a history message; each call builds a new
 * BroadcastMessageDialogFragment and sets message before show, because onCreateView reads it.
 */
package com.ixvoro.iptv.presentation.dialogs.broadcast

import com.ixvoro.iptv.framework.domain.model.dto.broadcast.BroadcastMessageDTO

class MessageDetailOpener(
    private val fragment: BroadcastHistoryDialogFragment
) : Function1<BroadcastMessageDTO, Unit> {
    override fun invoke(message: BroadcastMessageDTO) {
        val detailFragment = BroadcastMessageDialogFragment()
        detailFragment.message = message
        detailFragment.show(
            fragment.parentFragmentManager,
            "broadcast_detail"
        )
    }
}
