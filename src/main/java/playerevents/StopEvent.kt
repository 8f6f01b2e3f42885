package playerevents

import app.player.events.PlayerEvent

/**
 * The player view is being torn down (first of two): progress is saved.
 */
object StopEvent : PlayerEvent
