/*
 * Shows a two-button exit confirmation. Both buttons pass this fragment and a result code to
 * ExitDialogClickListener. Every dismissal, whatever its cause, then runs the onDismiss callback
 * set by the caller.
 */
package com.ixvoro.iptv.presentation.dialogs.alterex.exit

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.uspehru.iptv.R
import listeners.ExitDialogClickListener

/**
 * Confirms leaving the alterex; the OK button sends result code 0 and Cancel sends 1, both
 * through ExitDialogClickListener.
 */
class AlterexExitConfirmDialogFragment : DialogFragment() {
    
    var okClick: () -> Unit = {}
    var onDismiss: () -> Unit = {}
    
    lateinit var okButton: AppCompatButton
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.alterex_exit_confirm_dialog_fragment, container, false)
        
        okButton = view.findViewById(R.id.fragmentExitOkButton)
        // OK gets the initial focus, so it is the default choice for key input.
        okButton.requestFocus()
        okButton.setOnClickListener(ExitDialogClickListener(this, DEFAULT_RESULT_CODE))
        
        val cancelButton = view.findViewById<AppCompatButton>(R.id.fragmentExitCancelButton)
        cancelButton.setOnClickListener(ExitDialogClickListener(this, 1))
        
        return view
    }
    
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base class has handled the dismissal; the default callback does nothing,
        // so callers need not set it.
        onDismiss.invoke()
    }
    
    companion object {
        const val DEFAULT_RESULT_CODE = 0
    }
}
