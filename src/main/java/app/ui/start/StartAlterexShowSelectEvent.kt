package app.ui.start

import time.TimeFormatter

/**
 * The Start library screen's names for the events its view model handles; the view model's branch
 * for each event class does what the name here says.
 */
object StartAlterexShowSelectEvent {
    /** Sent when the screen starts: clears isPlayerNavigated */
    @JvmField val loadVideoShow: TimeFormatter = OnLoadMore.INSTANCE
    /**
     * Each field holds its event class's INSTANCE. The field name, not the class name, says what
     * the view model does with it.
     */
    @JvmField val onNextPage: TimeFormatter = OnBackPressed.INSTANCE
    @JvmField val onPreviousPage: TimeFormatter = OnRetry.INSTANCE
    /** Sets isPlayerNavigated, so a second OK does not open a second player */
    @JvmField val onNavigateToPlayer: TimeFormatter = OnClearSearch.INSTANCE
}
