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

class PlaybackSettingsDialogFragment : DialogFragment() {

    val prefsName = "LocalizationPrefs"
    companion object { const val initialValue = 0 }

    /* Variables */
    /* Spinner variables */
    lateinit var mainLanguageSpinner: Spinner
    lateinit var additionalLanguageSpinner: Spinner
    lateinit var mainSubtitleSpinner: Spinner
    lateinit var additionalSubtitleSpinner: Spinner

    /* --/Variables */
    @SuppressLint("WrongViewCast","SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflating with a null parent drops the root layout params from the XML. The dialog
        // window then sizes the view by itself.
        val view = inflater.inflate(R.layout.playback_settings_dialog_fragment, null)
        /* Spinner objects */
        /* Main language */
        mainLanguageSpinner = view.findViewById(R.id.mainLanguageSpinner) // Main language spinner object
        // The number given to each focus and selection listener is what tells this spinner apart
        // from the others. Main language uses 7, additional language 8, main subtitle 9 and
        // additional subtitle 10. These must stay paired and must not clash with 11 and 12 used in
        // the other dialogs.
        mainLanguageSpinner.onFocusChangeListener = SpinnerFocusListener(view, 7) // Listener of main language spinner instance
        // All four spinners load the same playback_languages array, so a stored value for any key
        // can be matched by text in any of them.
        val mainLanguageAdapter: ArrayAdapter<String> = ArrayAdapter<String>( // Main language spinner data adapter
            requireContext(), R.layout.dialog_spinner_list_item, resources.getStringArray(
                R.array.playback_languages
            ))
        mainLanguageSpinner.adapter =
            mainLanguageAdapter // Set adapter to main language spinner object
        mainLanguageSpinner.onItemSelectedListener = SpinnerSelectionListener(
            7
        )
        /* Additional language */
        additionalLanguageSpinner = view.findViewById(R.id.additionalLanguageSpinner) // Additional language spinner object
        additionalLanguageSpinner.onFocusChangeListener = SpinnerFocusListener(view, 8) // Listener of additional language spinner instance
        val additionalLanguageAdapter: ArrayAdapter<String> = ArrayAdapter<String>( // Additional language spinner data adapter
            requireContext(), R.layout.dialog_spinner_list_item,
            resources.getStringArray(
                R.array.playback_languages
            )
        )
        additionalLanguageSpinner.adapter =
            additionalLanguageAdapter // Set adapter to additional language spinner object
        additionalLanguageSpinner.onItemSelectedListener = SpinnerSelectionListener(8)
        /* Main subtitle */
        mainSubtitleSpinner = view.findViewById(R.id.mainSubtitleSpinner) // Main subtitle spinner object
        mainSubtitleSpinner.onFocusChangeListener = SpinnerFocusListener(view, 9) // Listener of main subtitle spinner instance
        val mainSubtitleAdapter: ArrayAdapter<String> = ArrayAdapter<String>( // Main subtitle spinner data adapter
            requireContext(), R.layout.dialog_spinner_list_item,
            resources.getStringArray(
                R.array.playback_languages
            ))
        mainSubtitleSpinner.adapter =
            mainSubtitleAdapter // Set adapter to main subtitle spinner object
        mainSubtitleSpinner.onItemSelectedListener = SpinnerSelectionListener(9)
        /* Additional subtitle */
        additionalSubtitleSpinner = view.findViewById(R.id.additionalSubtitleSpinner) // Additional subtitle spinner object
        additionalSubtitleSpinner.onFocusChangeListener = SpinnerFocusListener(view, 10) // Listener of additional subtitle spinner instance
        val additionalSubtitleAdapter: ArrayAdapter<String> = ArrayAdapter<String>(
            requireContext(), R.layout.dialog_spinner_list_item, // Additional subtitle spinner data adapter
            resources.getStringArray(
                R.array.playback_languages
            )
        )
        additionalSubtitleSpinner.adapter =
            additionalSubtitleAdapter // Set adapter to additional subtitle spinner object
        additionalSubtitleSpinner.onItemSelectedListener = SpinnerSelectionListener(10)

        /* --/Spinner objects */
        /**
         * Retrieving data from shared preferences and show them
         * on activity.
         */
        val sharedPreferences = requireActivity().getSharedPreferences(
            prefsName,
            Context.MODE_PRIVATE
        )
        /* Main language spinner */
        val mainLanguage = sharedPreferences.getString("mainLanguage", "")
        // getPosition returns -1 when the stored string is empty or not in playback_languages, and
        // setSelection(-1) leaves the spinner on its first entry. So a first launch shows the
        // first language.
        val mainLanguagePosition =
            (mainLanguageSpinner.adapter as ArrayAdapter<String>).getPosition(mainLanguage)
        mainLanguageSpinner.setSelection(mainLanguagePosition.coerceAtLeast(0))
        /* Additional language spinner */
        val additionalLanguage = sharedPreferences.getString("additionalLanguage", "")
        val additionalLanguagePosition =
            (additionalLanguageSpinner.adapter as ArrayAdapter<String>).getPosition(additionalLanguage)
        additionalLanguageSpinner.setSelection(additionalLanguagePosition.coerceAtLeast(0))
        /* Main subtitle spinner */
        val mainSubtitle = sharedPreferences.getString("mainSubtitle", "")
        val mainSubtitlePosition =
            (mainSubtitleSpinner.adapter as ArrayAdapter<String>).getPosition(mainSubtitle)
        mainSubtitleSpinner.setSelection(mainSubtitlePosition.coerceAtLeast(0))
        /* Additional subtitle spinner */
        val additionalSubtitle = sharedPreferences.getString("additionalSubtitle", "")
        val additionalSubtitlePosition =
            (additionalSubtitleSpinner.adapter as ArrayAdapter<String>).getPosition(additionalSubtitle)
        additionalSubtitleSpinner.setSelection(additionalSubtitlePosition.coerceAtLeast(0))

        // Codes 0 and 1 are what PlaybackClickListener uses to tell OK from Cancel.
        val okButton = view.findViewById<Button>(R.id.okButton) // OK button
        // OK button click listener
        okButton.setOnClickListener(PlaybackClickListener(this, 0))
        val cancelButton = view.findViewById<Button>(R.id.cancelButton) // Cancel button
        // Cancel button click listener
        cancelButton.setOnClickListener(PlaybackClickListener(this, 1))

        /** setting dialog transparency **/
        if (dialog != null) {
            // A colour int of 0 is fully transparent, so only the inflated layout's own background
            // is drawn. Without it the dialog window paints its default frame behind the layout.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(initialValue))
        }
        /** --setting dialog transparency **/
        return view
    }
}
