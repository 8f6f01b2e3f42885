package app.dialogs;

import android.content.SharedPreferences;
import android.view.View;

/**
 * One listener class serves both dialog buttons, and action picks the behaviour: 1 saves the
 * selection and dismisses, the other value only dismisses.
 */
public final class VideoSettingsClickListener implements View.OnClickListener {
    public final int action;
    public final VideoSettingsDialogFragment fragment;

    public VideoSettingsClickListener(VideoSettingsDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Here 1 saves, not 0 as in the other settings listeners, so swapping the values swaps OK
        // and Cancel.
        if (this.action == 1) {
            // Writes to the same file and keys that the dialog reads its values from.
            SharedPreferences.Editor editor = this.fragment.requireContext().getSharedPreferences(this.fragment.getPrefsName(), 0).edit();
            // With no selected item, String.valueOf stores the text "null".
            editor.putString("sound", String.valueOf(this.fragment.getSoundModeSpinner().getSelectedItem()));
            editor.putString("resolution", String.valueOf(this.fragment.getResolutionSpinner().getSelectedItem()));
            editor.apply();
        }
        this.fragment.dismiss();
    }
}
