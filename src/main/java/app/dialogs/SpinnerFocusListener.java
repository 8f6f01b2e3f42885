/*
 * Repaints one row of a settings screen when a control in it gains or loses focus. Each instance
 * holds the root view to search and a which code fixed at construction. onFocusChange maps which
 * to a ConstraintLayout id, picks the focused or not-focused spinner drawable and sets it as that
 * row's background. Codes 0 to 11 each name one row, and any other value falls to the theme row.
 */
package app.dialogs;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.uspehru.iptv.R;

public final class SpinnerFocusListener implements View.OnFocusChangeListener {
    /**
     * Selects the row; values outside 0 to 11 all select the theme row.
     */
    public final int which;
    /**
     * Root that must contain the chosen row id; if it lacks the row, the final cast-and-set call
     * throws a NullPointerException.
     */
    public final View view;

    public SpinnerFocusListener(View view, int which) {
        this.which = which;
        this.view = view;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        View root;
        int layoutId;
        int which = this.which;
        // Starts as the focused drawable; cases 0 to 4 swap it for the not-focused one when focus
        // is lost, while the later cases choose with a ternary, which gives the same result.
        int background = R.drawable.bg_spinner_focused;
        int notFocused = R.drawable.bg_spinner_not_focused;
        // Each value selects the settings row whose background follows the focus.
        switch (which) {
            case 0: {
                int flag = TimeShiftSettingsFragment.defaultFlag;
                // Example: which 2 with hasFocus false sets bg_spinner_not_focused on
                // clbufferMode.
                if (!hasFocus) {
                    background = notFocused;
                }
                root = this.view;
                layoutId = R.id.clfileLocation;
                break;
            }
            case 1: {
                int flag = TimeShiftSettingsFragment.defaultFlag;
                if (!hasFocus) {
                    background = notFocused;
                }
                root = this.view;
                layoutId = R.id.clmaxDuration;
                break;
            }
            case 2: {
                int flag = TimeShiftSettingsFragment.defaultFlag;
                if (!hasFocus) {
                    background = notFocused;
                }
                root = this.view;
                layoutId = R.id.clbufferMode;
                break;
            }
            case 3: {
                int flag = TimeShiftSettingsFragment.defaultFlag;
                if (!hasFocus) {
                    background = notFocused;
                }
                root = this.view;
                layoutId = R.id.clexitAction;
                break;
            }
            case 4: {
                int flag = TimeShiftSettingsFragment.defaultFlag;
                if (!hasFocus) {
                    background = notFocused;
                }
                root = this.view;
                layoutId = R.id.cldelay;
                break;
            }
            case 5: {
                int flag = LocalizationSettingsFragment.defaultFlag;
                background = hasFocus ? R.drawable.bg_spinner_focused : R.drawable.bg_spinner_not_focused;
                root = this.view;
                layoutId = R.id.cllanguage;
                break;
            }
            case 6: {
                int flag = LocalizationSettingsFragment.defaultFlag;
                background = hasFocus ? R.drawable.bg_spinner_focused : R.drawable.bg_spinner_not_focused;
                root = this.view;
                layoutId = R.id.clzone;
                break;
            }
            case 7: {
                int flag = PlaybackSettingsDialogFragment.initialValue;
                background = hasFocus ? R.drawable.bg_spinner_focused : R.drawable.bg_spinner_not_focused;
                root = this.view;
                layoutId = R.id.clmainLanguage;
                break;
            }
            case 8: {
                int flag = PlaybackSettingsDialogFragment.initialValue;
                background = hasFocus ? R.drawable.bg_spinner_focused : R.drawable.bg_spinner_not_focused;
                root = this.view;
                layoutId = R.id.cladditionalLanguage;
                break;
            }
            case 9: {
                int flag = PlaybackSettingsDialogFragment.initialValue;
                background = hasFocus ? R.drawable.bg_spinner_focused : R.drawable.bg_spinner_not_focused;
                root = this.view;
                layoutId = R.id.clmainSubtitle;
                break;
            }
            case 10: {
                int flag = PlaybackSettingsDialogFragment.initialValue;
                background = hasFocus ? R.drawable.bg_spinner_focused : R.drawable.bg_spinner_not_focused;
                root = this.view;
                layoutId = R.id.cladditionalSubtitle;
                break;
            }
            case 11: {
                int flag = StylizationDialogFragment.initialValue;
                background = hasFocus ? R.drawable.bg_spinner_focused : R.drawable.bg_spinner_not_focused;
                root = this.view;
                layoutId = R.id.clfontSize;
                break;
            }
            // Reached for 12 and for any other value, including negative ones.
            default: {
                int flag = StylizationDialogFragment.initialValue;
                background = hasFocus ? R.drawable.bg_spinner_focused : R.drawable.bg_spinner_not_focused;
                root = this.view;
                layoutId = R.id.cltheme;
                break;
            }
        }
        ((ConstraintLayout) root.findViewById(layoutId)).setBackgroundResource(background);
    }
}
