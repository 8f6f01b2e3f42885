package playerevents;

import app.player.events.PlayerEvent;

/**
 * Restart button: the current show from its start. Stateless; use the shared INSTANCE.
 */
public final class RestartShow implements PlayerEvent {
    /**
     * No equals override, so a new instance never equals INSTANCE.
     */
    public static final RestartShow INSTANCE = new RestartShow();
}
