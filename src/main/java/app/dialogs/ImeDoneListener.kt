/*
 * Handles the keyboard's Done action or an Enter key press in a dialog's text field by hiding the
 * soft keyboard and moving focus to the given button, and returns true so the event counts as
 * consumed. The action value picks the type the fragment is cast to: 0 for SettingsFragment, any
 * other value for ParentalControlDialog. After the cast, both branches do the same work.
 */
package app.dialogs

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment

class ImeDoneListener(
    private val fragment: DialogFragment,
    private val button: Button,
    private val action: Int
) : TextView.OnEditorActionListener {
    override fun onEditorAction(tv: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (action) {
            0 -> {
                // This cast throws ClassCastException when action 0 is paired with a fragment of
                // another type.
                fragment as SettingsFragment
                // Only a Done action or an Enter key-down qualifies. Key-up events and other IME
                // actions return false and are left to default handling.
                return if (actionId == EditorInfo.IME_ACTION_DONE ||
                    event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
                    && event.action == KeyEvent.ACTION_DOWN
                ) {
                    val imm = fragment.requireActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    // The window token comes from the fragment's root view.
                    imm.hideSoftInputFromWindow(fragment.view?.windowToken ?: null, 0)
                    // Focus goes to the button passed at construction, so the next key press lands
                    // there rather than in the text field.
                    button.requestFocus()
                    true
                } else false
            }
            else -> {
                fragment as ParentalControlDialog
                return if (actionId == EditorInfo.IME_ACTION_DONE ||
                            event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
                            && event.action == KeyEvent.ACTION_DOWN
                ) {
                    val imm = fragment.requireActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    imm.hideSoftInputFromWindow(fragment.view?.windowToken ?: null, 0)
                    button.requestFocus()
                    true
                } else false
            }
        }
    }

}
