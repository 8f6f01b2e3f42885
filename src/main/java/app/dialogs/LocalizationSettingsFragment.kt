/*
 * Shows a dialog with a language spinner and a zone spinner, each filled from a string-array
 * resource. Both start on the values saved under "language" and "zone" in the "LocalizationPrefs"
 * shared preferences. The language spinner's focus and selection listeners are built with 5 and
 * the zone spinner's with 6. The OK and Cancel buttons share LocalizationClickListener, told apart
 * by 0 and 1. Adapters are attached before the saved values are looked up, because the lookup
 * reads them back from the spinners.
 */
package app.dialogs

import android.content.Context
import android.graphics.Color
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

class LocalizationSettingsFragment : DialogFragment() {

    /**
     * Name of the SharedPreferences file whose "language" and "zone" strings set the initial
     * selections.
     */
    val prefsName = "LocalizationPrefs"
    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var languageSpinner: Spinner
    lateinit var zoneSpinner: Spinner

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.localization_dialog_fragment, container, false)
        languageSpinner = view.findViewById(R.id.languageSpinner)
        languageSpinner.onFocusChangeListener = SpinnerFocusListener(view, 5)
        val languageAdapter =
            ArrayAdapter(
                view.context,
                R.layout.dialog_spinner_list_item,
                resources.getStringArray(R.array.languanges)
            )
        languageSpinner.adapter = languageAdapter
        languageSpinner.onItemSelectedListener = SpinnerSelectionListener(5)
        zoneSpinner = view.findViewById(R.id.zoneSpinner)
        zoneSpinner.onFocusChangeListener = SpinnerFocusListener(view, 6)
        val zoneAdapter =
            ArrayAdapter(view.context, R.layout.dialog_spinner_list_item,
                    resources.getStringArray(R.array.zones))
        zoneSpinner.adapter = zoneAdapter
        zoneSpinner.onItemSelectedListener = SpinnerSelectionListener(6)
        val prefs = requireContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val preset = prefs.getString("language", "")
        val adapter = languageSpinner.adapter as ArrayAdapter<String>
        // getPosition gives -1 when the saved string is not in the array, which includes the ""
        // default when nothing was saved. coerceAtLeast(0) turns that -1 into the first item.
        languageSpinner.setSelection((adapter).getPosition(preset).coerceAtLeast(0))
        val zone = prefs.getString("zone","")
        (zoneSpinner.adapter as ArrayAdapter<String>).getPosition(zone).let {
            zoneSpinner.setSelection(it.coerceAtLeast(0))
        }
        // 0 marks OK and 1 marks Cancel for the shared listener class.
        view.findViewById<Button>(R.id.okButton).setOnClickListener(LocalizationClickListener(this, 0))
        view.findViewById<Button>(R.id.cancelButton).setOnClickListener(LocalizationClickListener(this, 1))
        // A transparent window background lets only the inflated layout's own background show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return view
    }

    companion object {
        const val defaultFlag = 0
    }

}
