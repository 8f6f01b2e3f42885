package seasons

/**
 * Marks the host of the season and episode dialogs (MainActivity).
 */
interface SeasonSelectListener
