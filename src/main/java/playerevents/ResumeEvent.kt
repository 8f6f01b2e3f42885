package playerevents

import app.player.events.PlayerEvent

/**
 * The player screen came back (onResume): playback resumes and the toolbar shows.
 */
object ResumeEvent : PlayerEvent
