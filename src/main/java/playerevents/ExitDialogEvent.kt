package playerevents

import app.player.events.PlayerEvent

/**
 * The exit dialog was dismissed without leaving the player.
 */
object ExitDialogEvent : PlayerEvent
