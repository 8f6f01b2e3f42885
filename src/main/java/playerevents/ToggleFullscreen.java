package playerevents;

import app.player.events.PlayerEvent;

/**
 * Screen size button. Stateless; use the shared INSTANCE.
 */
public final class ToggleFullscreen implements PlayerEvent {
    /**
     * Identity equality only; a new instance is not INSTANCE.
     */
    public static final ToggleFullscreen INSTANCE = new ToggleFullscreen();
}
