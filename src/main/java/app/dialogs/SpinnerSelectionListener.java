package app.dialogs;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selection listener of the settings spinners; code names the spinner (the same numbers as
 * SpinnerFocusListener). The choice is read from the spinner when OK is pressed, so a selection
 * itself changes nothing.
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int code;

    public SpinnerSelectionListener(int code) {
        this.code = code;
    }

    /**
     * Does nothing: the click listeners read getSelectedItem when OK is pressed.
     */
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Nothing is written here; only OK stores a value.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
