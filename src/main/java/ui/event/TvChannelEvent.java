package ui.event;

/**
 * Events of the live TV channel list and player.
 */
public interface TvChannelEvent {
}
