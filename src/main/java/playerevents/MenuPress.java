package playerevents;

import app.player.events.PlayerEvent;

/**
 * MENU key. Stateless; use the shared INSTANCE.
 */
public final class MenuPress implements PlayerEvent {
    /**
     * Identity equality only; a new instance is not INSTANCE.
     */
    public static final MenuPress INSTANCE = new MenuPress();
}
