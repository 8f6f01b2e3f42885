package ui.event;

/**
 * Distinct constants with no fields and no equals override, so each is equal only to
 * itself. Because the class implements both ArchiveEvent and CatalogEvent, the same constants
 * serve either flow.
 */
public final class OnActionClick implements ArchiveEvent, CatalogEvent {

    public static final OnActionClick ACTION_1 = new OnActionClick();
    public static final OnActionClick ACTION_2 = new OnActionClick();
    public static final OnActionClick ACTION_3 = new OnActionClick();
    public static final OnActionClick ACTION_4 = new OnActionClick();
    public static final OnActionClick ACTION_5 = new OnActionClick();
    public static final OnActionClick ACTION_6 = new OnActionClick();
    public static final OnActionClick ACTION_7 = new OnActionClick();
    public static final OnActionClick ACTION_8 = new OnActionClick();
    public static final OnActionClick ACTION_9 = new OnActionClick();
    public static final OnActionClick ACTION_10 = new OnActionClick();
    public static final OnActionClick ACTION_11 = new OnActionClick();
    public static final OnActionClick ACTION_12 = new OnActionClick();
    public static final OnActionClick ACTION_13 = new OnActionClick();
    public static final OnActionClick ACTION_14 = new OnActionClick();
    // Sent by the select screen once it has opened the series player for the chosen episode.
    public static final OnActionClick PLAYER_NAVIGATION_HANDLED = new OnActionClick();
    public static final OnActionClick EPISODE_SELECTION_HANDLED = new OnActionClick();
}
