package playerevents;

import app.player.events.PlayerEvent;

/**
 * Favourite button. Stateless; use the shared INSTANCE.
 */
public final class ToggleFavourite implements PlayerEvent {
    /**
     * Without equals, a freshly constructed instance compares unequal to INSTANCE.
     */
    public static final ToggleFavourite INSTANCE = new ToggleFavourite();
}
