package app.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.uspehru.iptv.R

/**
 * Parental control: sets the password that the adult-content prompt checks (PasswordPrefs,
 * "password"). OK saves a non-empty entry, Cancel leaves the saved one.
 */
class ParentalControlDialog : DialogFragment() {

    /**
     * The same file name and key the adult-content prompt reads.
     */
    val prefsName = "PasswordPrefs"
    lateinit var passwordEditText: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, so the root's layout parameters are not applied.
        val view = inflater.inflate(R.layout.parental_control_dialog_fragment, null)
        passwordEditText = view.findViewById(R.id.parentalPasswordEditText)
        val okButton = view.findViewById<Button>(R.id.okButton)
        // IME Done on the field moves focus to OK (ImeDoneListener's action other than 0).
        passwordEditText.setOnEditorActionListener(ImeDoneListener(this, okButton, 1))
        okButton.setOnClickListener {
            val password = passwordEditText.text.toString()
            // A blank entry keeps the old password, so OK on an empty field acts like Cancel.
            if (password.isNotEmpty()) {
                requireContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
                    .putString("password", password).apply()
            }
            dismiss()
        }
        view.findViewById<Button>(R.id.cancelButton).setOnClickListener { dismiss() }
        // Transparent window, so only the layout's own background shows; with no dialog this does
        // nothing.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return view
    }
}
