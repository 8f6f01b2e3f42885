/*
 * Serves as the click callback for the subtitle dialog. It posts the clicked index to the dialog's
 * parent fragment manager under the subtitle result key, then dismisses the dialog. Each step has
 * its own try, so a failed result still dismisses.
 */
package com.ixvoro.iptv.presentation.dialogs.player

import androidx.core.os.bundleOf
import diagnostics.ErrorLogger

class PlayerSubtitleSelectDialogSetupViewsListener(
    private val dialog: PlayerSubtitleSelectDialog
) : (Any?) -> Unit {
    override fun invoke(index: Any?) {
        try {
            dialog.parentFragmentManager.setFragmentResult(
                "playerSubtitleSelectDialog_Result",
                bundleOf("selectedSubtitleIndex" to index)
            )
        } catch (e: Exception) {
            ErrorLogger.log("\u274c SubtitleDialog: setFragmentResult failed (swallowed): ", e.message)
        }
        try {
            dialog.dismissAllowingStateLoss()
        } catch (e: Exception) {
            ErrorLogger.log("\u274c SubtitleDialog: dismiss failed (swallowed): ", e.message)
        }
    }
}
