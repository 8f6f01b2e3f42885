package playerevents;

import app.player.events.PlayerEvent;

/**
 * BACK went down; sent before OnBackPress. Stateless; use the shared INSTANCE.
 */
public final class BackKeyDown implements PlayerEvent {
    /**
     * Without equals, a freshly constructed instance compares unequal to INSTANCE.
     */
    public static final BackKeyDown INSTANCE = new BackKeyDown();
}
