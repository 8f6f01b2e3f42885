package app.ui;

/**
 * Told when a main-menu item gains (confirmed) or loses focus at an adapter position.
 */
public interface SelectionListener {
    /**
     * confirmed is true when the item at position gains focus and false when it loses it.
     */
    void onPageSelected(int position, boolean confirmed);
}
