package playerevents;

import app.player.events.PlayerEvent;

/**
 * Play/pause button or media key. Stateless; use the shared INSTANCE.
 */
public final class PlayPause implements PlayerEvent {
    /**
     * Without equals, a freshly constructed instance compares unequal to INSTANCE.
     */
    public static final PlayPause INSTANCE = new PlayPause();
}
