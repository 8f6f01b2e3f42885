package ui.event;

/**
 * Events of the catalogue screens (focus, search, sort, favourite, show choice).
 */
public interface CatalogEvent {
}
