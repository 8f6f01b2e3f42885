package events

/**
 * Remote-control keys the activity hands to the current screen's handler.
 */
sealed class GlobalKeyEvent {
    /** A vertical D-pad or channel key released outside the player and the channel lists. */
    object OnStopOnChannel : GlobalKeyEvent()

    /** A digit key, 0 to 9. */
    data class ChannelKey(val digit: Int) : GlobalKeyEvent()
}
