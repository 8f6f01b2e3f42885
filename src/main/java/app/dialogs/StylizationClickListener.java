package app.dialogs;

import android.content.SharedPreferences;
import android.view.View;

/**
 * One listener class serves both dialog buttons, and action picks the behaviour: 0 saves the
 * selection and dismisses, the other value only dismisses.
 */
public final class StylizationClickListener implements View.OnClickListener {
    public final int action;
    public final StylizationDialogFragment fragment;

    public StylizationClickListener(StylizationDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Any action other than 0 skips the save and only closes.
        if (this.action == 0) {
            // Writes to the same file and keys that the dialog reads its values from.
            SharedPreferences.Editor editor = this.fragment.requireContext().getSharedPreferences(this.fragment.getPrefsName(), 0).edit();
            // With no selected item, String.valueOf stores the text "null".
            editor.putString("fontSize", String.valueOf(this.fragment.getFontSizeSpinner().getSelectedItem()));
            editor.putString("theme", String.valueOf(this.fragment.getThemeSpinner().getSelectedItem()));
            // apply writes to disk in the background, and the dismiss below does not wait for it.
            editor.apply();
        }
        this.fragment.dismiss();
    }
}
