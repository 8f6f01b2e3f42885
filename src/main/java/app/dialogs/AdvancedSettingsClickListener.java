/*
 * Handles the two buttons of the advanced settings dialog, with one listener instance per button
 * and the action fixed at construction. Both paths post an empty fragment result under
 * "AdvancedDialogRequest" to the parent fragment manager and then dismiss the dialog. Action 0
 * also writes the three input views of the SettingsFragment into its SharedPreferences file,
 * between posting the result and dismissing. The fragment's view fields must already be set by its
 * onCreateView, or the save path throws.
 */
package app.dialogs;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

public final class AdvancedSettingsClickListener implements View.OnClickListener {
    /**
     * Set by SettingsFragment: 0 for the OK button, 1 for the cancel button.
     */
    public final int action;
    public final SettingsFragment fragment;

    public AdvancedSettingsClickListener(SettingsFragment settingsFragment, int action) {
        this.action = action;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // 0: OK button saves the settings, anything else: cancel
        switch (action) {
            case 0:
                int defaultFlag = SettingsFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                // The empty result is posted before the preference edits below are applied.
                this.fragment.getParentFragmentManager().setFragmentResult("AdvancedDialogRequest", androidx.core.os.BundleKt.bundleOf());
                // Mode 0 opens a private preferences file, and prefsName names the same file that
                // SettingsFragment.onCreateView read from.
                SharedPreferences.Editor editorEdit = this.fragment.requireActivity().getSharedPreferences(this.fragment.prefsName, 0).edit();
                EditText editText = this.fragment.bufferSizeText;
                // A null field means onCreateView has not assigned it yet; the Kotlin helper
                // throws, so the throw null after it is never reached.
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bufferSizeText");
                    throw null;
                }
                editorEdit.putString("bufferSize", editText.getText().toString());
                CompoundButton checkBox = this.fragment.multicastCheckBox;
                if (checkBox == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("multicastCheckBox");
                    throw null;
                }
                editorEdit.putBoolean("multicast", checkBox.isChecked());
                EditText editText2 = this.fragment.multicastAddressText;
                if (editText2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("multicastAddressText");
                    throw null;
                }
                editorEdit.putString("multicastAddress", editText2.getText().toString());
                // apply() writes in the background and does not block the click handler.
                editorEdit.apply();
                this.fragment.dismiss();
                break;
            default:
                int defaultFlag2 = SettingsFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                this.fragment.getParentFragmentManager().setFragmentResult("AdvancedDialogRequest", androidx.core.os.BundleKt.bundleOf());
                this.fragment.dismiss();
                break;
        }
    }
}
