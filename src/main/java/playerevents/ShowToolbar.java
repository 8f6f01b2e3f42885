package playerevents;

import app.player.events.PlayerEvent;

/**
 * OK or touch with the toolbar hidden: show it. Stateless; use the shared INSTANCE.
 */
public final class ShowToolbar implements PlayerEvent {
    /**
     * No equals override, so a new instance never equals INSTANCE.
     */
    public static final ShowToolbar INSTANCE = new ShowToolbar();
}
