/*
 * Shows the advanced settings dialog for a buffer size, a multicast flag and a multicast address,
 * loaded from and saved to the SharedPreferences file named by prefsName. onCreateView inflates
 * the layout, stores the three input views in public fields, fills them from the preferences, and
 * wires OK and cancel to AdvancedSettingsClickListener, which reads those same fields when OK is
 * pressed. The activity's soft input mode is changed while the view exists and set back in
 * onDestroyView. The keyboard action on the address field is handled by ImeDoneListener, which is
 * given the OK button.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.uspehru.iptv.R;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsFragment extends DialogFragment {
    public static final int DEFAULT_FLAG = 0;

    /**
     * AdvancedSettingsClickListener writes to the same file, so the keys bufferSize, multicast and
     * multicastAddress must match in both classes.
     */
    public final String prefsName = "LocalizationPrefs";
    /**
     * These three fields are assigned in onCreateView and stay null before it; saving from the
     * listener while one is null throws.
     */
    public EditText bufferSizeText;
    public CheckBox multicastCheckBox;
    public EditText multicastAddressText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.advanced_settings_dialog_fragment, (ViewGroup) null);
        Activity activity = getActivity();
        // 48: keep the layout from resizing while the keyboard is shown
        if (activity != null && (window = activity.getWindow()) != null) {
            window.setSoftInputMode(48);
        }
        View viewFindViewById = view.findViewById(R.id.bufferSizeEditText);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "view.findViewById(R.id.bufferSizeEditText)");
        this.bufferSizeText = (EditText) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.cbMulticast);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "view.findViewById(R.id.cbMulticast)");
        this.multicastCheckBox = (CheckBox) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.multicastAddressEditText);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "view.findViewById(R.id.multicastAddressEditText)");
        this.multicastAddressText = (EditText) viewFindViewById3;
        // Looked up once and handed both to the IME listener and to the OK click listener.
        Button button = (Button) view.findViewById(R.id.okButton);
        EditText editText = this.multicastAddressText;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("multicastAddressText");
            throw null;
        }
        editText.setOnEditorActionListener(new ImeDoneListener(this, button, 0));
        // Mode 0 is a private file. Missing keys give an empty buffer size, an unchecked box and
        // an empty address.
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences(this.prefsName, 0);
        EditText editText2 = this.bufferSizeText;
        if (editText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bufferSizeText");
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sharedPreferences");
        editText2.setText(sharedPreferences.getString("bufferSize", ""));
        CheckBox checkBox = this.multicastCheckBox;
        if (checkBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException("multicastCheckBox");
            throw null;
        }
        checkBox.setChecked(sharedPreferences.getBoolean("multicast", false));
        EditText editText3 = this.multicastAddressText;
        if (editText3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("multicastAddressText");
            throw null;
        }
        editText3.setText(sharedPreferences.getString("multicastAddress", ""));
        button.setOnClickListener(new AdvancedSettingsClickListener(this, 0));
        ((Button) view.findViewById(R.id.cancelButton)).setOnClickListener(new AdvancedSettingsClickListener(this, 1));
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window2 = dialog.getWindow();
            if (window2 != null) {
                // Color 0 makes the dialog window background transparent.
                window2.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        Window window;
        Activity activity = getActivity();
        // 32: restore panning for the keyboard
        if (activity != null && (window = activity.getWindow()) != null) {
            window.setSoftInputMode(32);
        }
        // marks the lifecycle callback as handled
        super.onDestroyView();
    }
}
