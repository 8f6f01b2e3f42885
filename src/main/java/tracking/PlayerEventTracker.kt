package tracking

import logging.AppLogger

/**
 * Counts the players a view model creates and logs each creation.
 */
class PlayerEventTracker {
    var createdPlayers = 0
        private set

    fun onPlayerCreated() {
        // Per instance, so each view model's count starts at 1.
        createdPlayers++
        AppLogger.log("🎬 PlayerEventTracker: player created (#$createdPlayers)", "/internal/message", "INTERNAL")
    }
}
