package playerevents;

import app.player.events.PlayerEvent;

/**
 * CH- or DPAD_UP: the previous channel. Stateless; use the shared INSTANCE.
 */
public final class PreviousChannel implements PlayerEvent {
    /**
     * Identity equality only; a new instance is not INSTANCE.
     */
    public static final PreviousChannel INSTANCE = new PreviousChannel();
}
