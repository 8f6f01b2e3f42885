package app.quaterio;

import android.text.TextUtils;
import android.util.Log;

import diagnostics.ErrorLogger;

import java.net.UnknownHostException;

/**
 * Synchronized Android {@code Log} level wrappers with optional throwable decode.
 */
public abstract class AppLog {

    /** Shared lock for serializing all log output. */
    public static final Object LOCK = new Object();

    /**
     * Appends the throwable's stack trace, indented, to the message; a cause chain that
     * contains an {@link UnknownHostException} is reported as a short note instead.
     */
    public static String formatMessage(String format, Throwable th) {
        // A null throwable leaves stringRes null, so the message comes back unchanged.
        String stringRes;

        if (th != null) {

            // Java monitors are reentrant, so the log methods that already hold LOCK do not
            // deadlock here.
            synchronized (LOCK) {
                Throwable cause = th;

                // Walks the cause chain. Reaching null means no UnknownHostException was found,
                // and the full trace of th is used.
                while (true) {
                    if (cause == null) {
                        // Tabs become four spaces, and the indent below adds two more, so a line
                        // "\tat X" ends up as six spaces then "at X".
                        stringRes = Log.getStackTraceString(th).trim().replace("\t", "    ");
                        break;
                    }
                    if (cause instanceof UnknownHostException) {
                        stringRes = "UnknownHostException (no network)";
                        break;
                    }
                    cause = cause.getCause();
                }
            }
        } else {
            stringRes = null;
        }

        // An empty trace also returns format as is. Otherwise every trace line gains two spaces
        // and a newline ends the text.
        if (!TextUtils.isEmpty(stringRes)) {
            return ErrorLogger.startBuilder(format, "\n  ").append(stringRes.replace("\n", "\n  ")).append('\n').toString();
        }
        return format;
    }

    /**
     * Debug-level log. Throwable omitted.
     */
    public static void logDebug(String tag, String msg) {
        synchronized (LOCK) {
            Log.d(tag, formatMessage(msg, null));
        }
    }

    /**
     * Error-level log. Throwable omitted.
     */
    public static void logError(String tag, String msg) {
        synchronized (LOCK) {
            Log.e(tag, formatMessage(msg, null));
        }
    }

    /**
     * Error-level log with throwable stack trace.
     */
    public static void logErrorThrowable(String tag, String msg, Throwable throwable) {
        synchronized (LOCK) {
            Log.e(tag, formatMessage(msg, throwable));
        }
    }

    /**
     * Info-level log. Throwable omitted.
     */
    public static void logInfo(String tag, String msg) {
        synchronized (LOCK) {
            Log.i(tag, formatMessage(msg, null));
        }
    }

    /**
     * Warn-level log. Throwable omitted.
     */
    public static void logWarn(String tag, String msg) {
        synchronized (LOCK) {
            Log.w(tag, formatMessage(msg, null));
        }
    }

    /**
     * Warn-level log with throwable stack trace.
     */
    public static void logWarnThrowable(String tag, String msg, Throwable throwable) {
        synchronized (LOCK) {
            Log.w(tag, formatMessage(msg, throwable));
        }
    }
}
