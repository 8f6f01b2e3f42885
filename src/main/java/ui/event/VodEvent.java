package ui.event;

/**
 * Events of the video library's dialogs (season, episode, dismiss), handled by the activity's dialog handler.
 */
public interface VodEvent {
}
