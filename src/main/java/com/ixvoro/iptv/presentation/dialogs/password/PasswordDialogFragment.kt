/*
 * Asks for a password in a dialog that gives its buttons, text field and key handling to outside
 * handler classes, each given this fragment and an integer code. While the dialog is open, the
 * activity's soft-input mode is adjust-nothing, so the keyboard does not move the layout. On
 * dismissal, onDismissListener runs and the mode becomes adjust-pan.
 */
package com.ixvoro.iptv.presentation.dialogs.password

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.uspehru.iptv.R

import ui.listeners.ClickHandler as ListenerClickHandler

import clickhandlers.ClickHandler

import app.focus.FocusChangeHandler

import channel.archive.ui.DpadKeyListener

class PasswordDialogFragment : DialogFragment() {
    companion object {
        const val INITIAL_VALUE = 0
    }

    val onChannelUpListener: () -> Unit = {}
    val onChannelDownListener: () -> Unit = {}
    val onStopOnChannelListener: () -> Unit = {}

    lateinit var myView: View
    lateinit var passwordEditText: EditText
    lateinit var okButton: Button
    lateinit var cancelButton: Button
    var toast: Toast? = null
    var callback: ((Boolean) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        myView = inflater.inflate(R.layout.password_dialog_fragment, container, false)
        // activity is null if the fragment is detached, and then the mode stays unchanged.
        activity?.getWindow()?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )

        cancelButton = myView.findViewById(R.id.cancelButton)
        // Cancel uses code 5, and its handler takes the code before the fragment, unlike the OK
        // handler.
        cancelButton.setOnClickListener(ClickHandler(INITIAL_VALUE + 5, this))

        okButton = myView.findViewById(R.id.okButton)
        // OK and the field's focus handler share code 8, and OK's handler also receives the button
        // itself.
        okButton.setOnClickListener(ListenerClickHandler(this, INITIAL_VALUE + 8, okButton))

        passwordEditText = myView.findViewById(R.id.passwordEditTextChannel)
        passwordEditText.setOnFocusChangeListener(
            FocusChangeHandler(INITIAL_VALUE + 8, this)
        )

        // All three views are TextView subclasses, so one loop gives each the same key listener
        // with code 3.
        for (item: TextView in listOf(passwordEditText, okButton, cancelButton)) {
            item.setOnKeyListener(DpadKeyListener(INITIAL_VALUE + 3, this))
        }
        return myView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener()
        // This runs after onDismissListener, so the listener still sees the adjust-nothing mode.
        activity?.getWindow()?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    var onDismissListener: () -> Unit = {}
}
