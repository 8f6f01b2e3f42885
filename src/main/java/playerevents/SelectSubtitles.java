package playerevents;

import app.player.events.PlayerEvent;

/**
 * Subtitles button. Stateless; use the shared INSTANCE.
 */
public final class SelectSubtitles implements PlayerEvent {
    /**
     * Identity equality only; a new instance is not INSTANCE.
     */
    public static final SelectSubtitles INSTANCE = new SelectSubtitles();
}
