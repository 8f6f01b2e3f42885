/*
 * Offers Java callers static helpers, through @JvmStatic, that join pieces into text and then log
 * it or return it. Logging members use DEBUG unless they go through err at ERROR, or are
 * reportFourK at INFO, and all of them carry one fixed path and type. Many members share a body.
 * The builder-based ones change the builder they receive as well as reading it.
 */
package diagnostics

import android.util.Log
import logging.AppLogger

/**
 * Shared steps of the app's log lines and toString()/hashCode() bodies: a prefix, a value and
 * an optional suffix joined and logged (errors at ERROR level), pieces appended to a
 * StringBuilder, and the hashCode step (h + x.hashCode()) * 31.
 */
object ErrorLogger {

    /**
     * These match DiagnosticsLogger's path and type, so lines from both objects are tagged alike.
     */
    private const val PATH = "/internal/message"
    private const val TYPE = "INTERNAL"

    private fun debug(text: String) = AppLogger.emit(Log.DEBUG, text, PATH, TYPE)

    /**
     * Members that report failures end here, at ERROR level.
     */
    private fun err(text: String) = AppLogger.emit(Log.ERROR, text, PATH, TYPE)

    // ---- prefix + value (+ suffix), logged ----

    @JvmStatic
    @JvmOverloads
    fun log(prefix: String?, value: Any?, suffix: String = "") = debug("$prefix$value$suffix")

    /**
     * Same text as log with an empty suffix, at DEBUG; the members down to q differ only in name.
     */
    @JvmStatic
    fun logMessage(prefix: String?, value: Any?) = debug("$prefix$value")

    @JvmStatic
    fun logDebug(prefix: Any?, value: Any?) = debug("$prefix$value")

    @JvmStatic
    fun logText(prefix: String?, value: Any?) = debug("$prefix$value")

    @JvmStatic
    fun logString(prefix: String?, value: Any?) = debug("$prefix$value")

    @JvmStatic
    fun logBoolean(prefix: String?, value: Any?) = debug("$prefix$value")

    @JvmStatic
    fun logFlag(prefix: String?, value: Any?) = debug("$prefix$value")

    @JvmStatic
    fun logWithFlag(prefix: String?, value: Any?) = debug("$prefix$value")

    @JvmStatic
    fun logWithValue(prefix: String?, value: Any?) = debug("$prefix$value")

    /**
     * The tag is joined to the message with no separator between them.
     */
    @JvmStatic
    fun logWithTag(tag: String?, message: Any?) = debug("$tag$message")

    @JvmStatic
    fun o(prefix: String?, value: Any?) = debug("$prefix$value")

    @JvmStatic
    fun q(prefix: String?, value: Any?) = debug("$prefix$value")

    /**
     * Logged at INFO, unlike the debug members around it.
     */
    @JvmStatic
    fun reportFourK(prefix: String?, value: Any?) = AppLogger.emit(Log.INFO, "$prefix$value", PATH, TYPE)

    @JvmStatic
    fun error(prefix: String?, value: Any?) = err("$prefix$value")

    @JvmStatic
    fun errorWithSuffix(prefix: String?, value: Any?, suffix: String?) = err("$prefix$value$suffix")

    /**
     * Java callers also get a two-argument overload with an empty suffix.
     */
    @JvmStatic
    @JvmOverloads
    fun logError(prefix: String?, value: Any?, suffix: String = "") = err("$prefix$value$suffix")

    @JvmStatic
    fun logErrorWith(prefix: String?, value: Any?, suffix: String?) = err("$prefix$value$suffix")

    /**
     * Logged at ERROR through err, like error.
     */
    @JvmStatic
    fun logWithDetail(prefix: String?, detail: Any?) = err("$prefix$detail")

    // ---- a started StringBuilder, finished and logged ----

    @JvmStatic
    fun appendAndLog(builder: StringBuilder, value: Any?) = debug(builder.append(value).toString())

    /**
     * Same as appendAndLog: the value is appended to the caller's builder, which keeps it after
     * logging.
     */
    @JvmStatic
    fun logBuilder(builder: StringBuilder, value: Any?) = debug(builder.append(value).toString())

    /**
     * A null suffix is logged as the text null.
     */
    @JvmStatic
    fun logAppended(builder: StringBuilder, suffix: String?) = debug(builder.append(suffix).toString())

    // ---- string building ----

    /** builder + value + suffix, as a String (the end of a toString()). */
    @JvmStatic
    fun appendAll(builder: StringBuilder, value: Any?, suffix: String?): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Any?, suffix: String?): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun appendField(builder: StringBuilder, value: Any?, suffix: String?): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun buildWithSuffix(builder: StringBuilder, value: Any?, suffix: String?): String = builder.append(value).append(suffix).toString()

    /**
     * Returns the same builder, not a String, so calls can chain before a finishing member.
     */
    @JvmStatic
    fun append(builder: StringBuilder, a: Any?, b: Any?, c: Any?, d: Any?): StringBuilder =
        builder.append(a).append(b).append(c).append(d)

    @JvmStatic
    fun appendDetails(builder: StringBuilder, a: Any?, b: Any?, c: Any?, d: Any?): StringBuilder =
        builder.append(a).append(b).append(c).append(d)

    @JvmStatic
    fun concat(a: Any?, b: Any?): String = "$a$b"

    /**
     * Overloaded by arity; null arguments print as null.
     */
    @JvmStatic
    fun concat(a: Any?, b: Any?, c: Any?): String = "$a$b$c"

    /**
     * Nothing is inserted between host and path: host "a" and path "/b" give "a/b", so the path
     * must carry its own slash.
     */
    @JvmStatic
    fun formatEndpoint(host: Any?, path: Any?): String = "$host$path"

    @JvmStatic
    fun formatBind(prefix: Any?, value: Any?, suffix: Any?): String = "$prefix$value$suffix"

    /**
     * Plain concatenation: "+", 10 and "s" give "+10s".
     */
    @JvmStatic
    fun formatSeekTime(sign: Any?, value: Any?, suffix: Any?): String = "$sign$value$suffix"

    @JvmStatic
    fun formatType(prefix: Any?, value: Any?, suffix: Any?): String = "$prefix$value$suffix"

    /**
     * The two- and four-piece overloads return a finished String, while the five-piece one returns
     * a StringBuilder.
     */
    @JvmStatic
    fun buildMessage(a: Any?, b: Any?): String = "$a$b"

    @JvmStatic
    fun buildMessage(a: Any?, b: Any?, c: Any?, d: Any?): String = "$a$b$c$d"

    /** The first five pieces of a longer message; the caller appends the rest. */
    @JvmStatic
    fun buildMessage(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): StringBuilder =
        StringBuilder().append(a).append(b).append(c).append(d).append(e)

    /**
     * Same body as the five-piece buildMessage.
     */
    @JvmStatic
    fun joinToBuilder(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): StringBuilder =
        StringBuilder().append(a).append(b).append(c).append(d).append(e)

    @JvmStatic
    fun startBuilder(a: Any?, b: Any?): StringBuilder = StringBuilder().append(a).append(b)

    // ---- hashCode steps: (hash + value.hashCode()) * multiplier ----

    @JvmStatic
    fun hashList(value: Any?, hash: Int, multiplier: Int): Int = (hash + (value?.hashCode() ?: 0)) * multiplier

    /**
     * Same step as hashList: null adds 0, and (h + x.hashCode()) * multiplier wraps on Int
     * overflow.
     */
    @JvmStatic
    fun hashWith(value: Any?, hash: Int, multiplier: Int): Int = (hash + (value?.hashCode() ?: 0)) * multiplier
}
