package playerevents;

import app.player.events.PlayerEvent;

/**
 * HOME key. Stateless; use the shared INSTANCE.
 */
public final class OnHomePress implements PlayerEvent {
    /**
     * No equals override, so a new instance never equals INSTANCE.
     */
    public static final OnHomePress INSTANCE = new OnHomePress();
}
