/*
 * Key listener whose mode fixes which key events it consumes. A true return consumes the event, so
 * the view's default key handling does not run. Modes 0 to 6 pass every event through. Modes 8, 10
 * and 12 consume every event. Modes 7, 9, 11 and any other value consume only key-down of left or
 * right.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

public final class KeyNavigationListener implements View.OnKeyListener {
    public final int mode;

    public KeyNavigationListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        int i = this.mode;
        boolean consumed = true;
        // Key codes 21/22 are DPAD left/right, action 0 is key down.
        switch (i) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return false;
            case 5:
                return false;
            case 6:
                return false;
            case 7:
                // Consumed only when the key is left or right and the action is down. A key-up of
                // right, action 1, returns false, and so does any other key. Auto-repeated downs
                // are consumed too.
                if (event.getKeyCode() != 21 && event.getKeyCode() != 22 || event.getAction() != 0) {
                    consumed = false;
                }
                return consumed;
            case 8:
                // Every event reaching this view is consumed here, including keys other than left
                // and right.
                return consumed;
            case 9:
                if (event.getKeyCode() != 21 && event.getKeyCode() != 22 || event.getAction() != 0) {
                    consumed = false;
                }
                return consumed;
            case 10:
                return consumed;
            case 11:
                if (event.getKeyCode() != 21 && event.getKeyCode() != 22 || event.getAction() != 0) {
                    consumed = false;
                }
                return consumed;
            case 12:
                return consumed;
            default:
                if (event.getKeyCode() != 21 && event.getKeyCode() != 22 || event.getAction() != 0) {
                    consumed = false;
                }
                return consumed;
        }
    }
}
