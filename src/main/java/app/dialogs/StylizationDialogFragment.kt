package app.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import com.uspehru.iptv.R

class StylizationDialogFragment : DialogFragment() {
    /* Constants & Properties */
    val prefsName = "StylizationPrefs"
    companion object { const val initialValue = 0 }
    /* --/Constants & Properties */

    /* Variables */
    lateinit var fontSizeSpinner: Spinner
    lateinit var themeSpinner: Spinner
    /* --/Variables */

    @SuppressLint("WrongViewCast","SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Unlike the other dialogs, this one inflates against the container without attaching.
        // That keeps the root's layout params from the XML.
        val view = inflater.inflate(R.layout.stylization_dialog_fragment, container, false)
        /* Spinner objects creation */
        /* Font size spinner */
        fontSizeSpinner = view.findViewById<View>(R.id.fontSizeSpinner) as Spinner // Spinner object creation
        // Codes 11 and 12 continue the numbering used by the language and subtitle spinners, 7 to
        // 10. Keep each code unique per spinner.
        fontSizeSpinner.onFocusChangeListener = SpinnerFocusListener(view, 11)
        val fontSizeSpinnerAdapter: ArrayAdapter<String> = ArrayAdapter<String>(view.context, R.layout.dialog_spinner_list_item, resources.getStringArray(R.array.fontSize))
        fontSizeSpinner.adapter = fontSizeSpinnerAdapter // Set adapter to font size spinner object
        /* Theme spinner */
        themeSpinner = view.findViewById<View>(R.id.themeSpinner) as Spinner // Spinner object creation
        themeSpinner.onFocusChangeListener = SpinnerFocusListener(view, 12)
        val themeSpinnerAdapter: ArrayAdapter<String> = ArrayAdapter<String>(view.context, R.layout.dialog_spinner_list_item, resources.getStringArray(
            R.array.theme
        ))
        themeSpinner.adapter = themeSpinnerAdapter // Set adapter to theme spinner object

        /* --/Spinner objects creation */
        /**
         * Retrieving data from shared preferences and show them
         * on activity.
         */
        val sharedPreferences =
            requireActivity().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        // Both values are read from the StylizationPrefs file before either spinner is set. The
        // keys "fontSize" and "theme" must match what the OK handler writes.
        val fontSize = sharedPreferences.getString("fontSize", "")
        val theme = sharedPreferences.getString("theme", "")
        /* Font size spinner */
        val fontSizePosition =
            (fontSizeSpinner.adapter as ArrayAdapter<String>).getPosition(fontSize)
        fontSizeSpinner.setSelection(fontSizePosition.coerceAtLeast(0))
        /* Theme spinner */
        val themePosition = (themeSpinner.adapter as ArrayAdapter<String>).getPosition(theme)
        themeSpinner.setSelection(themePosition.coerceAtLeast(0))
        /* --/Retrieving data from shared preferences and show them on activity. */

        val okButton = view.findViewById<Button>(R.id.okButton) // OK button
        // OK button click listener
        okButton.setOnClickListener(StylizationClickListener(this, 0))
        val cancelButton = view.findViewById<Button>(R.id.cancelButton) // Cancel button
        // Cancel button click listener
        cancelButton.setOnClickListener(StylizationClickListener(this, 1))
        /** setting dialog transparency */
        if (dialog != null) {
            // ColorDrawable(0) is transparent, so the layout's own background shows instead of the
            // default dialog frame.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(initialValue))
        }
        /** --setting dialog transparency */
        return view
    }
}
