package playerevents

import app.player.events.PlayerEvent

/**
 * The player screen went to the background (onPause): playback pauses and progress is saved.
 */
object PauseEvent : PlayerEvent
