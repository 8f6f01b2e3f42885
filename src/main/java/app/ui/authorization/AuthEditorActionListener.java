/*
 * Reacts to the keyboard's done action or an Enter key press in the authorization fields. Action 0
 * moves focus from the login field to the password field. Any other action hides the keyboard and
 * moves focus to the login button. The return value tells the text view whether the event was
 * consumed.
 */
package app.ui.authorization;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.iptv.presentation.fragments.authorization.NewAuthorizationFragment;

import kotlin.jvm.internal.Intrinsics;

public final class AuthEditorActionListener implements TextView.OnEditorActionListener {
    public final int action;
    public final NewAuthorizationFragment fragment;

    public AuthEditorActionListener(NewAuthorizationFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        int action = this.action;
        // Starts as handled and is cleared only when neither trigger is present. Other IME actions
        // and Enter key-up events therefore return false and stay unconsumed.
        boolean handled = true;
        NewAuthorizationFragment fragment = this.fragment;
        switch (action) {
            case 0: {
                // IME action "done" (6) or Enter key (66) pressed down
                if (actionId != 6 && (keyEvent == null || keyEvent.getKeyCode() != 66 || keyEvent.getAction() != 0)) {
                    handled = false;
                } else {
                    fragment.getPasswordInput().requestFocus();
                }
                return handled;
            }
            case 1: {
                if (actionId != 6 && (keyEvent == null || keyEvent.getKeyCode() != 66 || keyEvent.getAction() != 0)) {
                    handled = false;
                } else {
                    fragment.hideKeyboard();
                    View loginButton = fragment.loginButton;
                    // loginButton is a lateinit property of the fragment. If it is still
                    // unassigned, the helper throws, so the throw null that follows is never
                    // reached.
                    if (loginButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loginButton");
                        throw null;
                    }
                    loginButton.requestFocus();
                }
                return handled;
            }
            // Behaves the same as action 1, so any code other than 0 ends with focus on the login
            // button.
            default: {
                if (actionId != 6 && (keyEvent == null || keyEvent.getKeyCode() != 66 || keyEvent.getAction() != 0)) {
                    handled = false;
                } else {
                    fragment.hideKeyboard();
                    View loginButton = fragment.loginButton;
                    if (loginButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loginButton");
                        throw null;
                    }
                    loginButton.requestFocus();
                }
                return handled;
            }
        }
    }
}
