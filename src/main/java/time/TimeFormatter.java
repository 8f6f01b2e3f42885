package time;

/**
 * Base of the events that the Start library screen sends to its view model (app.ui.start.On*).
 */
public abstract class TimeFormatter {
}
