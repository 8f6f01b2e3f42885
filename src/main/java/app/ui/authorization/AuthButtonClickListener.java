/*
 * Handles clicks on the authorization screen's buttons. Action 0 reads the fragment's selected
 * authorization type and sends credentials to the fragment's view model; any other action opens
 * the settings dialog. In token mode, an empty token stops the submit, shows a short toast and
 * puts focus back in the token field. In login/password mode, both fields are sent as typed, even
 * when they are empty.
 */
package app.ui.authorization;

import android.view.View;
import android.widget.Toast;

import com.ixvoro.iptv.framework.data.enums.AuthorizationType;
import com.ixvoro.iptv.presentation.dialogs.settings.main.SettingsDialogFragment;
import com.ixvoro.iptv.presentation.fragments.authorization.NewAuthorizationFragment;
import com.ixvoro.iptv.presentation.viewmodels.authorization.NewAuthorizationViewModel;

import logging.AppLogger;

/**
 * Each instance is bound to one fragment and one action code when it is built. The same class
 * serves several buttons, which are told apart only by action.
 */
public final class AuthButtonClickListener implements View.OnClickListener {
    public final int action;
    public final NewAuthorizationFragment fragment;

    public AuthButtonClickListener(NewAuthorizationFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        NewAuthorizationFragment fragment = this.fragment;
        switch (action) {
            case 0: {
                // ordinal 0: login/password mode, ordinal 1: token mode
                int ordinal = fragment.getSelectedAuthType().ordinal();
                if (ordinal != 0) {
                    // An ordinal other than 0 or 1 matches neither branch, so the click does
                    // nothing.
                    if (ordinal == 1) {
                        // The log entry below is written before the emptiness check, so it also
                        // appears for an empty token.
                        String token = fragment.getTokenInput().getText().toString();
                        AppLogger.log("\ud83d\ude80 TOKEN FIX: Login with token");
                        // Only a zero-length token blocks the submit. A token made of spaces goes
                        // through unchanged, because nothing trims it.
                        if (token.length() == 0) {
                            Toast.makeText(fragment.requireContext(),
                                    "\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u0442\u043e\u043a\u0435\u043d \u0434\u043e\u0441\u0442\u0443\u043f\u0430",
                                    0).show();
                            fragment.getTokenInput().requestFocus();
                        } else {
                            NewAuthorizationViewModel viewModel = fragment.getViewModel();
                            // Login and password keep their empty defaults in token mode, and the
                            // token keeps its empty default in the other branch.
                            viewModel.doAuth(AuthorizationType.TOKEN, "", "", token);
                        }
                    }
                } else {
                    String login = fragment.getLoginInput().getText().toString();
                    String password = fragment.getPasswordInput().getText().toString();
                    AppLogger.log("\ud83d\ude80 TOKEN FIX: Login with username/password: '" + login + "'");
                    NewAuthorizationViewModel viewModel = fragment.getViewModel();
                    viewModel.doAuth(AuthorizationType.LOGIN_PASSWORD, login, password, "");
                }
                return;
            }
            // Every action other than 0 lands here, so a new code added without its own case opens
            // settings.
            default:
                new SettingsDialogFragment().show(fragment.getParentFragmentManager(), "CustomSettingsDialogTag");
                return;
        }
    }
}
