package dialoglisteners;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener of the update dialog: it consumes no key, so BACK closes the dialog only when it is
 * cancelable (optional updates).
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves every key, BACK included, to the dialog's default handling.
        return false;
    }
}
