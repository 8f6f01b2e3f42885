/*
 * Gives Java callers static helpers, through @JvmStatic, for piecing together hash codes, strings
 * and log lines. Every logging member ends in AppLogger.emit with the same fixed path and type.
 * The level is DEBUG except for logInfo at INFO, logWarning and warn at WARN, and reportFailure at
 * ERROR. Members in one group have identical bodies, so their names change nothing about the
 * result. A builder passed in is changed in place as well as turned into a String.
 */
package diagnostics

import android.util.Log
import android.view.View
import logging.AppLogger

/**
 * Shared steps of hashCode()/toString() bodies and of diagnostic log lines: the hashCode step
 * (h + x.hashCode()) * 31, the end of a toString() (builder + last value + ")"), the first pieces
 * of a longer message, and a prefix + value (+ suffix) logged.
 */
object DiagnosticsLogger {

    /**
     * Every log line from this object carries this path and type.
     */
    private const val PATH = "/internal/message"
    private const val TYPE = "INTERNAL"

    /**
     * Most logging members below route through here at DEBUG level.
     */
    private fun debug(text: String) = AppLogger.emit(Log.DEBUG, text, PATH, TYPE)

    /**
     * A null value adds 0. For example, hash 17, value "a" (hashCode 97) and multiplier 31 give
     * (17 + 97) * 31 = 3534. Large results wrap around in Int arithmetic without error.
     */
    private fun hash(value: Any?, hash: Int, multiplier: Int): Int = (hash + (value?.hashCode() ?: 0)) * multiplier

    // ---- hashCode steps ----

    @JvmStatic
    fun hashString(value: Any?, hash: Int, multiplier: Int): Int = hash(value, hash, multiplier)

    /**
     * Same step as hashString; the value's type is not checked, whatever the name says.
     */
    @JvmStatic
    fun hashInt(value: Any?, hash: Int, multiplier: Int): Int = hash(value, hash, multiplier)

    @JvmStatic
    fun hashLong(value: Any?, hash: Int, multiplier: Int): Int = hash(value, hash, multiplier)

    @JvmStatic
    fun hashCombine(value: Any?, hash: Int, multiplier: Int): Int = hash(value, hash, multiplier)

    @JvmStatic
    fun hashCombineLong(value: Any?, hash: Int, multiplier: Int): Int = hash(value, hash, multiplier)

    @JvmStatic
    fun combineHash(value: Any?, hash: Int, multiplier: Int): Int = hash(value, hash, multiplier)

    @JvmStatic
    fun combineInt(value: Any?, hash: Int, multiplier: Int): Int = hash(value, hash, multiplier)

    @JvmStatic
    fun combineString(value: Any?, hash: Int, multiplier: Int): Int = hash(value, hash, multiplier)

    @JvmStatic
    fun addStringHash(value: Any?, hash: Int, multiplier: Int): Int = hash(value, hash, multiplier)

    @JvmStatic
    fun addLongHash(value: Any?, hash: Int, multiplier: Int): Int = hash(value, hash, multiplier)

    /**
     * Same body as the other hash steps, so chaining it over several fields gives a running hash.
     */
    @JvmStatic
    fun mix(value: Any?, hash: Int, multiplier: Int): Int = hash(value, hash, multiplier)

    // ---- the end of a toString(): builder + value + suffix ----

    @JvmStatic
    fun appendAll(builder: StringBuilder, value: Any?, suffix: String?): String = builder.append(value).append(suffix).toString()

    /**
     * Works like appendAll: a null value or suffix is appended as the text null, and the caller's
     * builder keeps what was appended.
     */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Any?, suffix: String?): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun appendAndClose(builder: StringBuilder, value: Any?, suffix: String?): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun appendField(builder: StringBuilder, value: Any?, suffix: String?): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun build(builder: StringBuilder, value: Any?, suffix: String?): String = builder.append(value).append(suffix).toString()

    /**
     * Any value type is accepted; a Boolean true appends as true.
     */
    @JvmStatic
    fun closeWithBoolean(builder: StringBuilder, value: Any?, suffix: String?): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun closeWithLong(builder: StringBuilder, value: Any?, suffix: String?): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun closeWithString(builder: StringBuilder, value: Any?, suffix: String?): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun finish(builder: StringBuilder, value: Any?, suffix: String?): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun finishBuilder(builder: StringBuilder, value: Any?, suffix: String?): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun finishString(builder: StringBuilder, value: Any?, suffix: String?): String = builder.append(value).append(suffix).toString()

    @JvmStatic
    fun finishToString(builder: StringBuilder, value: Any?, suffix: String?): String = builder.append(value).append(suffix).toString()

    // ---- the first pieces of a longer message; the caller appends the rest ----

    @JvmStatic
    fun buildMessage(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): StringBuilder = start(a, b, c, d, e)

    /**
     * Same as start.
     */
    @JvmStatic
    fun buildMessageArgs(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): StringBuilder = start(a, b, c, d, e)

    @JvmStatic
    fun builder(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): StringBuilder = start(a, b, c, d, e)

    @JvmStatic
    fun newBuilder(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): StringBuilder = start(a, b, c, d, e)

    @JvmStatic
    fun startLog(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): StringBuilder = start(a, b, c, d, e)

    /**
     * Null pieces appear as null in the text. The builder is returned unfinished so the caller can
     * keep appending.
     */
    @JvmStatic
    fun start(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): StringBuilder =
        StringBuilder().append(a).append(b).append(c).append(d).append(e)

    // ---- prefix + value, as a String ----

    @JvmStatic
    fun concat(prefix: Any?, value: Any?): String = "$prefix$value"

    /**
     * String templates print a null prefix or value as null.
     */
    @JvmStatic
    fun concatNumber(prefix: Any?, value: Any?): String = "$prefix$value"

    @JvmStatic
    fun formatChannelName(prefix: Any?, value: Any?): String = "$prefix$value"

    /**
     * The code is printed with no separator, so the prefix must end with its own space or colon.
     */
    @JvmStatic
    fun withStatusCode(prefix: Any?, code: Any?): String = "$prefix$code"

    // ---- prefix + value (+ suffix), logged ----

    @JvmStatic
    fun log(prefix: String?, value: Any?) = debug("$prefix$value")

    @JvmStatic
    @JvmOverloads
    fun logCount(prefix: String?, value: Any?, suffix: String = "") = debug("$prefix$value$suffix")

    /**
     * Here the suffix is nullable, so passing null prints null at the end, unlike the default in
     * logCount.
     */
    @JvmStatic
    fun logCountWithSuffix(prefix: String?, value: Any?, suffix: String?) = debug("$prefix$value$suffix")

    /**
     * Same text as logCountWithSuffix, logged at INFO.
     */
    @JvmStatic
    fun logInfo(prefix: String?, value: Any?, suffix: String?) = AppLogger.emit(Log.INFO, "$prefix$value$suffix", PATH, TYPE)

    @JvmStatic
    fun logKeyValue(prefix: String?, value: Any?) = debug("$prefix$value")

    @JvmStatic
    fun logKeyValueSuffix(prefix: String?, value: Any?, suffix: String?) = debug("$prefix$value$suffix")

    @JvmStatic
    fun logNumber(prefix: String?, value: Any?) = debug("$prefix$value")

    @JvmStatic
    @JvmOverloads
    fun logValue(prefix: String?, value: Any?, suffix: String = "") = debug("$prefix$value$suffix")

    @JvmStatic
    fun logValueWithSuffix(prefix: String?, value: Any?, suffix: String?) = debug("$prefix$value$suffix")

    @JvmStatic
    @JvmOverloads
    fun logWithValue(prefix: String?, value: Any?, suffix: String = "") = debug("$prefix$value$suffix")

    @JvmStatic
    fun logWithCode(prefix: String?, code: Any?) = debug("$prefix$code")

    @JvmStatic
    fun logWithId(prefix: String?, id: Any?) = debug("$prefix$id")

    /**
     * Same as logValueWithSuffix, at DEBUG.
     */
    @JvmStatic
    fun s(prefix: String?, value: Any?, suffix: String?) = debug("$prefix$value$suffix")

    /**
     * Logged at WARN; warn below has the same body.
     */
    @JvmStatic
    fun logWarning(prefix: String?, value: Any?, suffix: String?) = AppLogger.emit(Log.WARN, "$prefix$value$suffix", PATH, TYPE)

    @JvmStatic
    fun warn(prefix: String?, value: Any?, suffix: String?) = AppLogger.emit(Log.WARN, "$prefix$value$suffix", PATH, TYPE)

    /**
     * Kotlin's Any?.toString() turns a null message into the text null, so this does not throw on
     * null.
     */
    @JvmStatic
    fun reportFailure(message: Any?) = AppLogger.emit(Log.ERROR, message.toString(), PATH, TYPE)

    // ---- drag gestures of a view ----

    @JvmStatic
    fun onDragStart(child: View?) = debug("Drag started on $child")

    /**
     * The view's own toString() fills the message, and a null view prints as null.
     */
    @JvmStatic
    fun onDrag(child: View?) = debug("Drag on $child")
}
