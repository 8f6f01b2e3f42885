package app.tv.ui;

/**
 * Base of the items that the main menu and the screens hand to MainActivity's navigation: genres
 * chosen in the menu and the screens to open.
 */
public abstract class TvPlaybackState {
}
