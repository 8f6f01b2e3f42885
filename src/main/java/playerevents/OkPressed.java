package playerevents;

import app.player.events.PlayerEvent;

/**
 * OK or ENTER, sent on every press before the toolbar handles it. Stateless; use the shared INSTANCE.
 */
public final class OkPressed implements PlayerEvent {
    /**
     * Without equals, a freshly constructed instance compares unequal to INSTANCE.
     */
    public static final OkPressed INSTANCE = new OkPressed();
}
