/*
 * Switches a video-settings spinner between its focused and unfocused backgrounds whenever focus
 * changes.
 */
package app.dialogs;

import android.view.View;

import com.uspehru.iptv.R;

/**
 * Focus listener of the video dialog's spinners: 0 sound mode, 1 resolution, 2 player type. The
 * spinner's background follows the focus.
 */
public final class SpinnerFocusListener2 implements View.OnFocusChangeListener {
    public final VideoSettingsDialogFragment fragment;
    /**
     * Any value other than 0 or 1 selects the player type spinner.
     */
    public final int which;

    public SpinnerFocusListener2(VideoSettingsDialogFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        View spinner;
        // The spinner is taken from the fragment, not from the view passed in. The background
        // therefore changes on that spinner even if this listener is attached to another view.
        switch (this.which) {
            case 0:
                spinner = this.fragment.getSoundModeSpinner();
                break;
            case 1:
                spinner = this.fragment.getResolutionSpinner();
                break;
            default:
                spinner = this.fragment.getPlayerTypeSpinner();
                break;
        }
        spinner.setBackgroundResource(hasFocus ? R.drawable.bg_spinner_focused : R.drawable.bg_spinner_not_focused);
    }
}
