package app.player.events;

/**
 * Marker for everything the player view reports to its host: keys, toolbar buttons and scrolls.
 */
public interface PlayerEvent {
}
