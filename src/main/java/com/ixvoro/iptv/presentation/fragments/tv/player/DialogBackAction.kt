/*
 * Forwards a back action to the dialog's host activity, and does nothing once the dialog has no
 * activity.
 */
package com.ixvoro.iptv.presentation.fragments.tv.player

import com.ixvoro.iptv.presentation.dialogs.password.PasswordDialogFragment

private class DialogBackAction(private val dialog: PasswordDialogFragment) : Function0<Unit> {
    override fun invoke() {
        dialog.activity?.onBackPressed()
    }
}
