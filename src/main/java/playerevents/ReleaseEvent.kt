package playerevents

import app.player.events.PlayerEvent

/**
 * The player view is released (second of two): progress is saved.
 */
object ReleaseEvent : PlayerEvent
