package app.dialogs;

import android.content.SharedPreferences;
import android.view.View;

/**
 * One listener class serves both dialog buttons, and action picks the behaviour: 0 saves the
 * selection and dismisses, the other value only dismisses.
 */
public final class TimeShiftClickListener implements View.OnClickListener {
    public final int action;
    public final TimeShiftSettingsFragment fragment;

    public TimeShiftClickListener(TimeShiftSettingsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Any action other than 0 skips the save and only closes.
        if (this.action == 0) {
            // Writes to the same file and keys that the dialog reads its values from.
            SharedPreferences.Editor editor = this.fragment.requireContext().getSharedPreferences(this.fragment.getPrefsName(), 0).edit();
            // Checkboxes are stored as booleans; the spinners below are stored as strings.
            editor.putBoolean("turnOn", this.fragment.getTurnOnCheckBox().isChecked());
            editor.putBoolean("showIcon", this.fragment.getShowIconCheckBox().isChecked());
            // With no selected item, String.valueOf stores the text "null" for that key.
            editor.putString("fileLocation", String.valueOf(this.fragment.getFileLocationSpinner().getSelectedItem()));
            editor.putString("maxDuration", String.valueOf(this.fragment.getMaxDurationSpinner().getSelectedItem()));
            editor.putString("bufferMode", String.valueOf(this.fragment.getBufferModeSpinner().getSelectedItem()));
            editor.putString("exitAction", String.valueOf(this.fragment.getExitActionSpinner().getSelectedItem()));
            editor.putString("delay", String.valueOf(this.fragment.getDelaySpinner().getSelectedItem()));
            // apply writes to disk in the background, and the dismiss below does not wait for it.
            editor.apply();
        }
        this.fragment.dismiss();
    }
}
