package listeners;

/**
 * Implemented by the activity that hosts the season dialog; the dialog's choice reaches it
 * through the activity's dialog event handler.
 */
public interface SeasonSelectListener {
}
