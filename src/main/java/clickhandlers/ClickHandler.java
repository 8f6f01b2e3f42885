/*
 * A single click listener that serves two dialogs: onClick switches on kind and casts target to
 * the matching dialog type. A kind that does not match its target fails with ClassCastException.
 */
package clickhandlers;

import android.view.View;

import com.ixvoro.iptv.presentation.dialogs.password.PasswordDialogFragment;
import com.ixvoro.iptv.presentation.dialogs.personal_account.PersonalAccountInfoDialogFragment;

import kotlin.jvm.functions.Function1;

/**
 * Close buttons of two dialogs, told apart by kind: 5 is the password dialog's Cancel (the
 * listener hears false), 6 the account dialog's OK.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 5 takes the default branch and treats target as the account dialog.
        switch (this.kind) {
            case 5: {
                PasswordDialogFragment dialog = (PasswordDialogFragment) this.target;
                Function1 callback = dialog.getCallback();
                // A dialog without a callback is simply dismissed. With a callback, the listener
                // hears false before the dialog is dismissed.
                if (callback != null) {
                    callback.invoke(false);
                }
                dialog.dismiss();
                return;
            }
            default:
                ((PersonalAccountInfoDialogFragment) this.target).dismiss();
                return;
        }
    }
}
