package playerevents;

import app.player.events.PlayerEvent;

/**
 * Channel keys in archive mode: show the toolbar instead of switching channel. Stateless; use the shared INSTANCE.
 */
public final class ArchiveShowToolbar implements PlayerEvent {
    /**
     * No equals override, so a new instance never equals INSTANCE.
     */
    public static final ArchiveShowToolbar INSTANCE = new ArchiveShowToolbar();
}
