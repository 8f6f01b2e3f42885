package app.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats epoch seconds as local HH:mm.
 */
object TimeFormatter {
    /**
     * Seconds times 1000 gives milliseconds; a new formatter per call means no instance is shared
     * between threads.
     */
    @JvmStatic
    fun formatTime(epochSeconds: Long): String =
        SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(epochSeconds * 1000))
}
