/*
 * Turns app events, namely channel viewing, EPG and VOD requests and authentication, into calls on
 * the shared StructuredLogger, each with a fixed path, HTTP method and status code, plus an
 * Android debug log line. The static fields are read on every call, so assigning them later takes
 * effect at once; setClientId passes a client id to both when they are set. Exceptions inside each
 * logging method's try block are caught and written to the error log. maskToken shortens a token
 * for display.
 */
package app.logging.loki;

import android.util.Log;

import com.ixvoro.iptv.framework.util.logging.DeviceInfoProvider;
import com.ixvoro.iptv.framework.util.logging.StructuredLogger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Static logging entry point. structuredLogger and deviceInfoProvider stay null until assigned elsewhere, and
 * each method checks them before use.
 */
public final class SimpleLogger {

    public static DeviceInfoProvider deviceInfoProvider;

    public static StructuredLogger structuredLogger;

    /**
     * Bit 8 of defaultsMask replaces duration with 0: mask 8 with duration 500 logs 0, and mask 0
     * keeps 500.
     */
    public static void logChannelViewing$default(String channelName, int channelId, long duration, int defaultsMask) {
        if ((defaultsMask & 8) != 0) {
            duration = 0;
        }
        // Checked outside the try, so a null name throws to the caller instead of being logged.
        Intrinsics.checkNotNullParameter(channelName, "channelName");
        try {
            StructuredLogger requestLogger2 = structuredLogger;
            if (requestLogger2 == null) {
                Log.e("SimpleLogger", "SimpleLogger not initialized! Cannot log channel viewing.");
                return;
            }
            // Channel viewing always reports status 200. The trailing 160 is a defaults mask
            // passed to sendWithDefaults as it is.
            StructuredLogger.sendWithDefaults(requestLogger2, "/api/stream", "GET", 200, duration, channelName, null, "Channel viewing: " + channelName, 160);
            Log.d("SimpleLogger", "Channel viewing: " + channelName + " (ID: " + channelId + ")");
        } catch (Exception e) {
            Log.e("SimpleLogger", "Error logging channel viewing", e);
        }
    }

    public static void logEpgRequest(String channelId, int programCount) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        try {
            StructuredLogger requestLogger2 = structuredLogger;
            if (requestLogger2 == null) {
                Log.e("SimpleLogger", "SimpleLogger not initialized! Cannot log EPG request.");
            } else {
                // EPG requests always report duration 0, and 128 is passed on as the defaults
                // mask.
                StructuredLogger.sendWithDefaults(requestLogger2, "/api/epg", "GET", 200, 0L, channelId, null, "EPG request: channel " + channelId + ", programs: " + programCount, 128);
                Log.d("SimpleLogger", "EPG: channel " + channelId + ", programs: " + programCount);
            }
        } catch (Exception e) {
            Log.e("SimpleLogger", "Error logging EPG request", e);
        }
    }

    public static void logVodRequest(long duration, String title, boolean success) {
        try {
            StructuredLogger requestLogger2 = structuredLogger;
            if (requestLogger2 == null) {
                Log.e("SimpleLogger", "SimpleLogger not initialized! Cannot log VOD request.");
                return;
            }
            // A failed load maps to status 500 and error code VOD_LOAD_FAILED, and success to 200
            // with no error. A null title makes concat throw before the send, and the catch below
            // logs it.
            StructuredLogger.sendWithDefaults(requestLogger2, "/api/vod", "GET", success ? 200 : 500, duration, title, !success ? "VOD_LOAD_FAILED" : null, "VOD request: ".concat(title), 128);
            Log.d("SimpleLogger", "VOD: ".concat(title));
        } catch (Exception e) {
            Log.e("SimpleLogger", "Error logging VOD request", e);
        }
    }

    /**
     * Keeps the first five characters of a token longer than five, otherwise the first character,
     * and appends five asterisks. Examples: abcdefg gives abcde*****, abcde gives a*****, and an
     * empty token gives *****.
     */
    public static String maskToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        return token.length() > 5 ? StringsKt.take(token, 5) + "*****" : token.length() > 0 ? StringsKt.take(token, 1) + "*****" : "*****";
    }

    /**
     * Updates the provider first, then the logger's session info; each is skipped while null, and
     * the debug line is written either way.
     */
    public static void setClientId(String username) {
        Intrinsics.checkNotNullParameter(username, "username");
        DeviceInfoProvider deviceInfoProvider = SimpleLogger.deviceInfoProvider;
        if (deviceInfoProvider != null) {
            deviceInfoProvider.setClientId(username);
        }
        StructuredLogger requestLogger2 = structuredLogger;
        if (requestLogger2 != null) {
            requestLogger2.sessionInfo.setClientId(username);
        }
        Log.d("SimpleLogger", "Client ID set to: " + username);
    }

    public static void logAuthentication(String username, String result, boolean success) {
        Intrinsics.checkNotNullParameter(username, "username");
        // Failure maps to 401 with AUTH_FAILED, and the result text appears only in the failure
        // message.
        int statusCode = success ? 200 : 401;
        try {
            String error = !success ? "AUTH_FAILED" : null;
            String message = success ? "User login successful: " + username : "User login failed: " + username + " - " + result;
            StructuredLogger requestLogger2 = structuredLogger;
            // Unlike the other methods, a missing structuredLogger is not reported here, and the
            // debug log still runs.
            if (requestLogger2 != null) {
                // Calls send directly rather than sendWithDefaults, passing username in two
                // argument positions.
                requestLogger2.send("/auth/login", "POST", statusCode, 0L, username, error, message, username);
            }
            Log.d("SimpleLogger", "Auth: " + message);
        } catch (Exception e) {
            Log.e("SimpleLogger", "Error logging authentication", e);
        }
    }
}
