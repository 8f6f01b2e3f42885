package app.player.events;

/**
 * Events without data that other views send through the player view's callbacks.
 * RESET_TIMER_AND_KEEP_VISIBLE: the time bar took focus, so the toolbar's hide timer starts over.
 */
public enum SimpleEvent implements PlayerEvent {
    /**
     * An enum constant is a single instance, so it can be compared by identity.
     */
    RESET_TIMER_AND_KEEP_VISIBLE
}
