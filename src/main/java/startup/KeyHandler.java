package startup;

import android.view.KeyEvent;

/**
 * Key callback; true means the event was consumed.
 */
public interface KeyHandler {
    /**
     * Handles a key event.
     * @param keyCode The key code
     * @param event The key event
     */
    boolean onKey(int keyCode, KeyEvent event);
}
