/*
 * Builds a time-shift settings dialog with two checkboxes and five spinners: file location, max
 * duration, buffer mode, exit action and delay. Each spinner is filled from a string-array
 * resource and given a focus listener and a selection listener, each built with a number. Values
 * saved in "LocalTimeShiftPrefs" are applied only after every adapter is attached, since each
 * lookup casts the spinner's adapter back to ArrayAdapter<String>. OK and Cancel both go to
 * TimeShiftClickListener, marked 0 and 1.
 */
package app.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.Spinner
import androidx.fragment.app.DialogFragment

import com.uspehru.iptv.R

class TimeShiftSettingsFragment : DialogFragment() {
    /**
     * SharedPreferences file holding the keys turnOn, showIcon, fileLocation, maxDuration,
     * bufferMode, exitAction and delay.
     */
    val prefsName = "LocalTimeShiftPrefs"
    /**
     * All views below are lateinit and assigned in onCreateView.
     */
    lateinit var turnOnCheckBox: CheckBox
    lateinit var showIconCheckBox: CheckBox
    lateinit var fileLocationSpinner: Spinner
    lateinit var maxDurationSpinner: Spinner
    lateinit var bufferModeSpinner: Spinner
    lateinit var exitActionSpinner: Spinner
    lateinit var delaySpinner: Spinner

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // With a null parent, the inflater ignores the root element's layout_width and
        // layout_height.
        val root = inflater.inflate(R.layout.local_time_shift_dialog_fragment, null)
        turnOnCheckBox = root.findViewById(R.id.turnOnCheckBox)
        showIconCheckBox = root.findViewById(R.id.showIconCheckBox)
        fileLocationSpinner = root.findViewById(R.id.fileLocationSpinner)
        // Focus-listener numbers run 0 to 4 in spinner order. Selection-listener numbers run 1 to
        // 4 and then defaultFlag (0) for delay, so the two numberings are offset by one.
        fileLocationSpinner.onFocusChangeListener = SpinnerFocusListener(root, 0)
        val fileLocationAdapter =
            ArrayAdapter(
                root.context,
                R.layout.dialog_spinner_list_item,
                resources.getStringArray(
                    R.array.file_location
                )
            )
        fileLocationSpinner.adapter = fileLocationAdapter
        fileLocationSpinner.onItemSelectedListener = SpinnerSelectionListener(1)
        maxDurationSpinner = root.findViewById(R.id.maxDurationSpinner)
        maxDurationSpinner.onFocusChangeListener = SpinnerFocusListener(root, 1)
        val maxDurationAdapter =
            ArrayAdapter(
                root.context,
                R.layout.dialog_spinner_list_item,
                resources.getStringArray(
                    R.array.max_duration
                )
            )
        maxDurationSpinner.adapter = maxDurationAdapter
        maxDurationSpinner.onItemSelectedListener = SpinnerSelectionListener(2)
        bufferModeSpinner = root.findViewById(R.id.bufferModeSpinner)
        bufferModeSpinner.onFocusChangeListener = SpinnerFocusListener(root, 2)
        val bufferModeAdapter =
            ArrayAdapter(
                root.context,
                R.layout.dialog_spinner_list_item,
                resources.getStringArray(
                    R.array.buffer_mode
                )
            )
        bufferModeSpinner.adapter = bufferModeAdapter
        bufferModeSpinner.onItemSelectedListener = SpinnerSelectionListener(3)

        exitActionSpinner = root.findViewById(R.id.exitActionSpinner)
        exitActionSpinner.onFocusChangeListener = SpinnerFocusListener(root, 3)
        val exitActionAdapter =
            ArrayAdapter(
                root.context,
                R.layout.dialog_spinner_list_item,
                resources.getStringArray(
                    R.array.exit_action
                )
            )
        exitActionSpinner.adapter = exitActionAdapter
        exitActionSpinner.onItemSelectedListener = SpinnerSelectionListener(4)
        delaySpinner = root.findViewById(R.id.delaySpinner)
        delaySpinner.onFocusChangeListener = SpinnerFocusListener(root, 4)
        val delayAdapter =
            ArrayAdapter(
                root.context,
                R.layout.dialog_spinner_list_item,
                resources.getStringArray(R.array.delay)
            )
        delaySpinner.adapter = delayAdapter
        // defaultFlag is 0, so the delay spinner's selection listener is built with the same
        // number as the file location spinner's focus listener.
        delaySpinner.onItemSelectedListener = SpinnerSelectionListener(defaultFlag)
        // Mode 0 equals Context.MODE_PRIVATE.
        val prefs = requireContext().getSharedPreferences(prefsName, 0)
        // Missing keys leave both checkboxes unchecked.
        turnOnCheckBox.isChecked = prefs.getBoolean("turnOn", false)
        showIconCheckBox.isChecked = prefs.getBoolean("showIcon", false)
        // preset and adapter are reused for each spinner. A saved string not found in the array
        // gives position -1, which falls back to index 0.
        var preset = prefs.getString("fileLocation", "")
        // The unchecked cast holds because every adapter above was built from a String array.
        var adapter = fileLocationSpinner.adapter as ArrayAdapter<String>
        fileLocationSpinner.setSelection(((adapter).getPosition(preset)).coerceAtLeast(0))
        preset = prefs.getString("maxDuration", "")
        adapter = maxDurationSpinner.adapter as ArrayAdapter<String>
        maxDurationSpinner.setSelection(((adapter).getPosition(preset)).coerceAtLeast(0))
        preset = prefs.getString("bufferMode", "")
        adapter = bufferModeSpinner.adapter as ArrayAdapter<String>
        bufferModeSpinner.setSelection(((adapter).getPosition(preset)).coerceAtLeast(0))
        preset = prefs.getString("exitAction", "")
        adapter = exitActionSpinner.adapter as ArrayAdapter<String>
        exitActionSpinner.setSelection(((adapter).getPosition(preset)).coerceAtLeast(0))
        preset = prefs.getString("delay", "")
        adapter = delaySpinner.adapter as ArrayAdapter<String>
        delaySpinner.setSelection(((adapter).getPosition(preset)).coerceAtLeast(0))
        // 0 marks the OK button and 1 marks Cancel.
        root.findViewById<Button>(R.id.okButton).setOnClickListener(
            TimeShiftClickListener(this, 0))
        root.findViewById<Button>(R.id.cancelButton).setOnClickListener(
            TimeShiftClickListener(this, 1))
        // Transparent, so only the layout's own background is drawn.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT))
        return root
    }

    companion object {
        /**
         * Used as the delay spinner's selection-listener number.
         */
        const val defaultFlag = 0
    }
}
