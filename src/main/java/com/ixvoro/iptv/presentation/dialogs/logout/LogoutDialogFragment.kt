/*
 * Shows a two-button logout confirmation dialog and reports dismissal through a settable callback.
 * Both buttons use the same LogoutClickListener type with this fragment, and only the integer code
 * tells them apart: 0 for OK and 1 for Cancel.
 */
package com.ixvoro.iptv.presentation.dialogs.logout

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment

import com.uspehru.iptv.R

import ui.LogoutClickListener

class LogoutDialogFragment : DialogFragment() {
    companion object {
        const val INITIAL_VALUE = 0
    }

    lateinit var myView: View
    var okClick: () -> Unit = { }
    var onDismiss: () -> Unit = { }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        myView = inflater.inflate(R.layout.logout_dialog_fragment, container, false)
        // dialog is null when the fragment is not shown as a dialog, and then the transparent
        // background is skipped.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

        val okButton: AppCompatButton = myView.findViewById(R.id.logoutDialog_Ok_Button)
        // OK takes initial focus, so keyboard or remote input starts on it.
        okButton.requestFocus()
        okButton.setOnClickListener(LogoutClickListener(this, INITIAL_VALUE))

        val cancelButton: AppCompatButton = myView.findViewById(R.id.logoutDialog_Cancel_Button)
        cancelButton.setOnClickListener(LogoutClickListener(this, INITIAL_VALUE + 1))
        return myView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs the host's callback after the base class has finished its own dismissal.
        onDismiss()
    }
}
