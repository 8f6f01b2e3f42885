/*
 * Every public method feeds one of four private sinks: emit for text at a given logcat priority,
 * emitError for throwables, emitPlaybackError for player failures and emitEvent for request
 * events. Each sink writes to logcat before calling structured, so logcat gets every message even
 * while context is still null. The aliases within a group differ only in name and in the priority
 * they pass.
 */
package logging

import android.content.Context
import android.util.Log
import com.ixvoro.iptv.framework.util.logging.StructuredLogger

/**
 * The app's one message logger: writes each message to logcat (tag from the caller's
 * "Tag: text" prefix, else "AppLogger") and, once [context] is set, hands it to the
 * StructuredLogger with its endpoint ("/internal/message") and method ("INTERNAL"/"SYSTEM").
 */
object AppLogger {

    private const val TAG = "AppLogger"
    private const val PATH = "/internal/message"
    private const val TYPE = "INTERNAL"

    /** Application context, set by BestTvApp.onCreate. */
    @JvmField
    var context: Context? = null

    // ---- messages with endpoint/method fields ----

    @JvmStatic
    @JvmOverloads
    fun log(message: String?, path: String = PATH, type: String = TYPE) = emit(Log.DEBUG, message, path, type)

    /**
     * Same sink as log; eventNumber is just the method field under another name.
     */
    @JvmStatic
    @JvmOverloads
    fun logInternal(message: String?, path: String = PATH, eventNumber: String = TYPE) =
        emit(Log.DEBUG, message, path, eventNumber)

    /** The same call for Kotlin callers that name the third argument `type`. */
    fun logInternal(message: String?, path: String, type: CharSequence) = emit(Log.DEBUG, message, path, type.toString())

    @JvmStatic
    @JvmOverloads
    fun logMessage(message: String?, operation: String = PATH, type: String = TYPE) =
        emit(Log.DEBUG, message, operation, type)

    @JvmStatic
    @JvmOverloads
    fun logEvent(message: String?, path: String = PATH, type: String = TYPE) = emit(Log.DEBUG, message, path, type)

    @JvmStatic
    fun event(message: String?, pathname: String, visitorType: String) = emit(Log.DEBUG, message, pathname, visitorType)

    @JvmStatic
    @JvmOverloads
    fun report(message: String?, path: String = PATH, type: String = TYPE) = emit(Log.DEBUG, message, path, type)

    @JvmStatic
    @JvmOverloads
    fun logTagged(message: String?, path: String = PATH, type: String = TYPE) = emit(Log.DEBUG, message, path, type)

    @JvmStatic
    @JvmOverloads
    fun logTo(message: String?, path: String = PATH, type: String = TYPE) = emit(Log.DEBUG, message, path, type)

    @JvmStatic
    @JvmOverloads
    fun logWithPath(message: String?, path: String = PATH, type: String = TYPE) = emit(Log.DEBUG, message, path, type)

    @JvmStatic
    @JvmOverloads
    fun logWithType(message: String?, path: String = PATH, type: String = TYPE) = emit(Log.DEBUG, message, path, type)

    /**
     * Logged at INFO, yet the structured status stays 200, as only ERROR and above map to 500.
     */
    @JvmStatic
    @JvmOverloads
    fun info(message: String?, path: String = PATH, type: String = TYPE) = emit(Log.INFO, message, path, type)

    @JvmStatic
    @JvmOverloads
    fun logInfo(message: String?, path: String = PATH, type: String = TYPE) = emit(Log.INFO, message, path, type)

    /** logInfo with its defaults spelled out, as Java callers call it. */
    @JvmStatic
    fun `logInfo$default`(message: String?, path: String, type: String) = logInfo(message, path, type)

    @JvmStatic
    @JvmOverloads
    fun logError(message: String?, path: String = PATH, type: String = TYPE) = emit(Log.ERROR, message, path, type)

    @JvmStatic
    @JvmOverloads
    fun v(message: String?, path: String = PATH, type: String = TYPE) = emit(Log.VERBOSE, message, path, type)

    @JvmStatic
    @JvmOverloads
    fun V(message: String?, path: String = PATH, type: String = TYPE) = emit(Log.VERBOSE, message, path, type)

    // ---- plain messages ----

    @JvmStatic
    fun debug(message: String?) = emit(Log.DEBUG, message, PATH, TYPE)

    @JvmStatic
    fun logDebug(message: String?) = emit(Log.DEBUG, message, PATH, TYPE)

    /**
     * WARN is below ERROR, so the warning aliases still record status 200.
     */
    @JvmStatic
    fun w(message: String?) = emit(Log.WARN, message, PATH, TYPE)

    @JvmStatic
    fun W(message: String?) = emit(Log.WARN, message, PATH, TYPE)

    @JvmStatic
    fun warn(message: String?) = emit(Log.WARN, message, PATH, TYPE)

    @JvmStatic
    fun logWarning(message: String?) = emit(Log.WARN, message, PATH, TYPE)

    /**
     * The error aliases use the fixed endpoint and method and record status 500.
     */
    @JvmStatic
    fun e(message: String?) = emit(Log.ERROR, message, PATH, TYPE)

    @JvmStatic
    fun E(message: String?) = emit(Log.ERROR, message, PATH, TYPE)

    @JvmStatic
    fun eTag(message: String?) = emit(Log.ERROR, message, PATH, TYPE)

    // ---- throwables: (error, flag, default-mask) as the callers pass them ----

    @JvmStatic
    fun log(error: Throwable, report: Boolean, mask: Int) = emitError(error)

    /**
     * Each throwable overload goes to emitError, which logs the stack trace at ERROR.
     */
    @JvmStatic
    fun logError(error: Throwable, report: Boolean, mask: Int) = emitError(error)

    @JvmStatic
    fun reportError(error: Throwable, report: Boolean, mask: Int) = emitError(error)

    // ---- playback errors: (player type, error code, message, channel, movie, default-mask) ----

    @JvmStatic
    fun logError(playerType: String, errorCode: Int, message: String?, channelName: String?, movieTitle: String?, mask: Int) =
        emitPlaybackError(playerType, errorCode, message, channelName, movieTitle)

    @JvmStatic
    fun logPlaybackError(playerType: String, errorCode: Int, message: String?, channelName: String?, movieTitle: String?, mask: Int) =
        emitPlaybackError(playerType, errorCode, message, channelName, movieTitle)

    // ---- events: (event, method, url, title, status, error type, message, default-mask) ----

    @JvmStatic
    fun logEvent(event: String, method: String?, url: String?, title: String?, status: Int, errorType: String?, message: String?, mask: Int) =
        emitEvent(event, method, url, title, status, errorType, message)

    @JvmStatic
    fun report(event: String, method: String?, url: String?, title: String?, status: Int, errorType: String?, message: String?, mask: Int) =
        emitEvent(event, method, url, title, status, errorType, message)

    // ---- sinks ----

    internal fun emit(priority: Int, message: String?, path: String, type: String) {
        // A null message becomes the text "null", so tagOf and both outputs always get a string.
        val text = message ?: "null"
        Log.println(priority, tagOf(text), text)
        // Status example: Log.ERROR (6) or ASSERT (7) gives 500, while DEBUG, INFO and WARN give
        // 200.
        structured(path, type, if (priority >= Log.ERROR) 500 else 200, null, null, text)
    }

    private fun emitError(error: Throwable) {
        // A throwable without a message is named by its class, e.g. an IOException with a null
        // message logs "IOException".
        val text = error.message ?: error.javaClass.simpleName
        Log.e(tagOf(text), text, error)
        structured(PATH, TYPE, 500, null, error.javaClass.simpleName, text)
    }

    private fun emitPlaybackError(playerType: String, errorCode: Int, message: String?, channelName: String?, movieTitle: String?) {
        // Example: ("EXO", 1002, "timeout", "News", null) gives "EXO playback error 1002: timeout
        // (channel: News)"; a null message prints as null.
        val text = "$playerType playback error $errorCode: $message" +
            (if (channelName != null) " (channel: $channelName)" else "") +
            (if (movieTitle != null) " (movie: $movieTitle)" else "")
        // The fixed tag is used here; tagOf would read "EXO playback error 1002" as a tag.
        Log.e(TAG, text)
        // The player type fills the method, the channel field takes channelName or else
        // movieTitle, and errorType carries the code, e.g. PLAYER_ERROR_1002.
        structured("/internal/playback_error", playerType, 500, channelName ?: movieTitle, "PLAYER_ERROR_$errorCode", text)
    }

    private fun emitEvent(event: String, method: String?, url: String?, title: String?, status: Int, errorType: String?, message: String?) {
        // Optional parts appear only when present, and status 0 counts as absent: ("epg", method,
        // "u", null title, 404, null, "fail") gives "[epg] fail url=u status=404".
        val text = "[$event] $message" + (if (url != null) " url=$url" else "") + (if (title != null) " title=$title" else "") +
            (if (status != 0) " status=$status" else "") + (if (errorType != null) " error=$errorType" else "")
        // WARN when an error type is set or status is 400 or more, so the 404 example logs at
        // WARN; otherwise DEBUG.
        Log.println(if (errorType != null || status >= 400) Log.WARN else Log.DEBUG, TAG, text)
        // The event names the endpoint, e.g. "/internal/epg"; a null method becomes "EVENT", and
        // the text keeps only message and url because status, title and error type go in their own
        // fields.
        structured("/internal/$event", method ?: "EVENT", status, title, errorType, (message ?: "null") + (if (url != null) " url=$url" else ""))
    }

    /** Queues the entry on the app's StructuredLogger; skipped until BestTvApp sets [context]. */
    private fun structured(endpoint: String, method: String, status: Int, channel: String?, errorType: String?, text: String) {
        val appContext = context ?: return
        try {
            StructuredLogger.Companion.getInstance(appContext).send(endpoint, method, status, 0L, channel, errorType, text, null)
        } catch (e: Exception) {
            // An Exception from the structured logger is reported to logcat here and does not
            // reach the caller.
            Log.w(TAG, "Failed to write structured log", e)
        }
    }

    /** "❌ TvRepository: text" gives the tag "TvRepository"; text without such a prefix gets "AppLogger". */
    private fun tagOf(text: String): String {
        val end = text.indexOf(": ")
        // A separator at index 0 or beyond index 48 is treated as plain text, so the default tag
        // is used.
        if (end <= 0 || end > 48) return TAG
        // Leading symbols and spaces go first, e.g. "[!] Net" becomes "Net".
        val tag = text.substring(0, end).trimStart { !it.isLetterOrDigit() }.trim()
        // A prefix made only of symbols, or one that spans a line break, falls back to AppLogger.
        return if (tag.isEmpty() || tag.contains('\n')) TAG else tag
    }
}
