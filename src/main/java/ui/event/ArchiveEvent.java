package ui.event;

/**
 * Events of the archive screens.
 */
public interface ArchiveEvent {
}
