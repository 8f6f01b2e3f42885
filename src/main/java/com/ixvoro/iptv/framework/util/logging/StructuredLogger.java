/*
 * Builds structured log records for requests and errors and queues them on a shared HTTP log
 * client, which sends them in batches. Callers get the single instance through
 * Companion.getInstance. They then call send directly, or go through sendWithDefaults or logError,
 * both of which end in send. send works out a client id and has createLogEntry fill in device
 * fields and a timestamp. It then appends the entry to the client's queue, capping the queue's
 * length and asking for an early send once it grows. The initialized flag, set during
 * construction, is checked before any entry is built.
 */
package com.ixvoro.iptv.framework.util.logging;

import android.content.Context;
import android.util.Log;

import com.ixvoro.iptv.framework.data.enums.AppErrorType;

import java.time.Instant;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import app.logging.StructuredLogEntry;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class StructuredLogger {

    public static final StructuredLoggerCompanion Companion = new StructuredLoggerCompanion();

    /**
     * Written under lock in getInstance; volatile so the unlocked first read there sees a fully
     * constructed logger.
     */
    public static volatile StructuredLogger instance;

    @NotNull
    public static final Object lock = new Object();

    /**
     * Supplies the stored client id and the device map that send and createLogEntry read from.
     */
    @NotNull
    public final DeviceInfoProvider sessionInfo;

    /**
     * send writes entries straight into this client's queue and calls triggerImmediateSend on it.
     */
    @NotNull
    public final LokiHttpClient buffer;

    /**
     * When false, send logs a warning and returns before building or queuing anything.
     */
    @NotNull
    public final AtomicBoolean initialized;

    public StructuredLogger(Context context) {
        this.sessionInfo = DeviceInfoProvider.Companion.getInstance(context);
        
        this.buffer = new LokiHttpClient();
        
        this.initialized = new AtomicBoolean(false);
        
        // Initialize the logger directly for Loki
        try {
            // Nothing in this class clears the flag, so a constructed logger keeps accepting
            // entries for its whole life.
            initialized.set(true);
            Log.d("StructuredLogger", "StructuredLogger initialized for direct Loki transmission");
        } catch (Exception e) {
            Log.e("StructuredLogger", "Failed to initialize StructuredLogger", e);
        }
    }
    
    // Default-argument bridge: flag bits 0x10 and 0x20 replace errorCode and errorName with null
    public static void sendWithDefaults(
            StructuredLogger logger,
            String endpoint,
            String method,
            int status,
            long duration,
            String errorCode,
            String errorName,
            String message,
            int flags
    ) {
        // The clientIdOverride is always null here, so entries sent this way take their client id
        // from the session or the device map; for example, flags 0x30 nulls both errorCode and
        // errorName, and 0x10 nulls only errorCode.
        logger.send(
                endpoint,
                method,
                status,
                duration,
                (flags & 0x10) != 0 ? null : errorCode,
                (flags & 0x20) != 0 ? null : errorName,
                message,
                null // clientIdOverride
        );
    }

    /**
     * The client id falls back in this order: clientIdOverride, sessionInfo.clientId, the device
     * map's client_id, then guest_user. Exceptions while queuing are caught and logged rather than
     * thrown to the caller.
     */
    public final void send(
            @NotNull String endpoint,
            @NotNull String method,
            int status,
            long duration,
            @Nullable String errorCode,
            @Nullable String errorName,
            @NotNull String message,
            @Nullable String clientIdOverride
    ) {
        if (!initialized.get()) {
            Log.w("StructuredLogger", "Logger not initialized, skipping log");
            return;
        }

        String finalClientId;
        if (clientIdOverride == null) {
            finalClientId = sessionInfo.clientId;
            if (finalClientId == null) {
                finalClientId = (String) sessionInfo.getDeviceInfo().get("client_id");
                if (finalClientId == null) {
                    finalClientId = "guest_user";
                }
            }
        } else {
            finalClientId = clientIdOverride;
        }

        // Create and send the log entry
        final StructuredLogEntry logEntry = createLogEntry(
                endpoint,
                method,
                status,
                duration,
                finalClientId,
                errorCode,
                errorName,
                message
        );

        try {
            Log.d("StructuredLogger", "Sending log to Loki: " + logEntry.msg);
            LokiHttpClient client = buffer;
            ConcurrentLinkedQueue queue = client.queue;
            try {
                queue.offer(logEntry);
                // Keep at most 5000 entries and flush early once 50 are waiting
                while (queue.size() > 5000) {
                    queue.poll();
                }
                // While 50 or more entries are waiting, every further send calls
                // triggerImmediateSend again until the queue shrinks.
                if (queue.size() >= 50) {
                    client.triggerImmediateSend();
                }
            } catch (Exception e) {
                Log.e("LokiHttpClient", "Error queuing log entry", e);
            }
        } catch (Exception e) {
            Log.e("StructuredLogger", "Error sending log entry to Loki", e);
        }
    }


    /**
     * Each device field is read with its own getDeviceInfo call, and a missing value gets a fixed
     * default: ip unknown, device Unknown Device, os Android, os_ver Unknown. The IP prefers the
     * live local address and uses the map only when that is null.
     */
    private StructuredLogEntry createLogEntry(
            String endpoint,
            String method,
            int status,
            long duration,
            String clientId,
            String errorCode,
            String errorName,
            String message
    ) {
        String ip = DeviceInfoProvider.getLocalIpAddress();
        if (ip == null) {
            ip = (String) sessionInfo.getDeviceInfo().get("ip");
            if (ip == null) {
                ip = "unknown";
            }
        }
        final String deviceValue = (String) sessionInfo.getDeviceInfo().get("device");
        final String device = deviceValue == null ? "Unknown Device" : deviceValue;
        final String osValue = (String) sessionInfo.getDeviceInfo().get("os");
        final String os = osValue == null ? "Android" : osValue;
        final String osVerValue = (String) sessionInfo.getDeviceInfo().get("os_ver");
        final String osVer = osVerValue == null ? "Unknown" : osVerValue;
        // Instant.toString gives an ISO-8601 UTC string, taken when the entry is built rather than
        // when it is sent.
        final String currentTime = Instant.now().toString();

        return new StructuredLogEntry(
                currentTime,
                endpoint,
                method,
                status,
                duration,
                clientId,
                ip,
                device,
                os,
                osVer,
                "2.1.1",
                errorCode,
                errorName,
                message
        );
    }

    /**
     * Turns an error type and an optional throwable into a send with zero duration and no error
     * code. Because the name is picked by ordinal, reordering or inserting AppErrorType constants
     * changes the name each one maps to; ordinal 0 and any ordinal above 10 become
     * UNDEFINED_ERROR.
     */
    public static void logError(
            @NotNull StructuredLogger logger,
            @NotNull String endpoint,
            @NotNull String method,
            int status,
            @NotNull AppErrorType errorType,
            @Nullable Throwable error
    ) {
        String errorName;

        // Keyed by the ordinal position of AppErrorType
        switch (errorType.ordinal()) {
            case 1:
                errorName = "PLAYER_REMOTE_ERROR";
                break;
            case 2:
                errorName = "PLAYER_RENDERER_ERROR";
                break;
            case 3:
                errorName = "PLAYER_SOURCE_ERROR";
                break;
            case 4:
                errorName = "PLAYER_UNEXPECTED_ERROR";
                break;
            case 5:
                errorName = "VLC_SOURCE_ERROR";
                break;
            case 6:
                errorName = "VLC_UNEXPECTED_ERROR";
                break;
            case 7:
                errorName = "APP_UPDATE_ERROR";
                break;
            case 8:
                errorName = "BAD_REQUEST";
                break;
            case 9:
                errorName = "AUTH_FORBIDDEN";
                break;
            case 10:
                errorName = "AUTH_FAILED";
                break;
            default:
                errorName = "UNDEFINED_ERROR";
        }

        // The flags value 128 below sets neither 0x10 nor 0x20 (128 & 0x10 and 128 & 0x20 are both
        // 0), so errorName is kept and errorCode stays the null that is passed.
        String message = errorType.description;
        // String concatenation turns a throwable with a null message into description followed by
        // ": null".
        if (error != null) {
            message += ": " + error.getMessage();
        }

        // Using the default-argument bridge
        sendWithDefaults(
                logger,
                endpoint,
                method,
                status,
                0L,  // duration
                null,  // errorCode
                errorName,
                message,
                128  // flags
        );
    }

    /**
     * One logger per process, made on first use from the application context.
     */
    public static final class StructuredLoggerCompanion {
        /**
         * The unlocked read skips synchronization once the logger exists, and the second read
         * under lock stops two racing first callers from each building one. Only the first
         * caller's context is used, and later contexts are ignored.
         */
        public final StructuredLogger getInstance(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            StructuredLogger result = instance;
            if (result == null) {
                synchronized (lock) {
                    result = instance;
                    if (result == null) {
                        result = new StructuredLogger(context.getApplicationContext());
                        instance = result;
                    }
                }
            }
            return result;
        }
    }
}
