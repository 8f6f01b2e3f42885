package playerevents;

import app.player.events.PlayerEvent;

/**
 * DEL: drop the last entered channel digit. Stateless; use the shared INSTANCE.
 */
public final class OnDeleteDigit implements PlayerEvent {
    /**
     * Identity equality only; a new instance is not INSTANCE.
     */
    public static final OnDeleteDigit INSTANCE = new OnDeleteDigit();
}
