package playerevents;

import app.player.events.PlayerEvent;

/**
 * Audio track button. Stateless; use the shared INSTANCE.
 */
public final class SelectAudioTrack implements PlayerEvent {
    /**
     * Without equals, a freshly constructed instance compares unequal to INSTANCE.
     */
    public static final SelectAudioTrack INSTANCE = new SelectAudioTrack();
}
