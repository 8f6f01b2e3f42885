package episodedialog;

/**
 * Implemented by the activity that hosts the episode dialog; the dialog's choice reaches it
 * through the activity's dialog event handler.
 */
public interface EpisodeDialogListener {
}
