package playerevents;

import app.player.events.PlayerEvent;

/**
 * CH+ or DPAD_DOWN: the next channel. Stateless; use the shared INSTANCE.
 */
public final class NextChannel implements PlayerEvent {
    /**
     * No equals override, so a new instance never equals INSTANCE.
     */
    public static final NextChannel INSTANCE = new NextChannel();
}
