package ui.event;

/**
 * Generic UI events (digits, close).
 */
public interface UiEvent {
}
