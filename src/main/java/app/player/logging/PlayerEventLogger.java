/*
 * Turns player callbacks into diagnostics: each playback error and each playback-state change of
 * the shared Player session is sent as a structured event when SimpleLogger.structuredLogger is
 * set, and is also written to logcat under the tag SimpleLogger. Both handlers read the channel
 * number, channel name and source tag from the session and measure elapsed time against its
 * startMillis. onPlaybackStateChanged also keeps state in the session: after logging, it writes
 * the new state and the current time back, so the next change can report the old state and how
 * long it lasted. errorCodeNameFor turns the numeric error code into a constant name for the
 * event's method text.
 */
package app.player.logging;

import android.util.Log;

import androidx.media3.common.PlaybackException;

import app.logging.loki.SimpleLogger;

import com.ixvoro.iptv.framework.util.logging.StructuredLogger;

import kotlin.text.StringsKt;

public final class PlayerEventLogger implements androidx.media3.common.Player.Listener {

    /**
     * Session whose fields label every log line; the state handler also writes back into it.
     */
    public final Player session;

    public PlayerEventLogger(Player session) {
        this.session = session;
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        // Time since session.startMillis; for example, a start of 1000 and a current time of 4500
        // give 3500 ms, which goes into the event and both texts.
        long uptimeMs = System.currentTimeMillis() - session.startMillis;
        final int mChannelId = session.channelNumber;
        final String mChannelName = session.channelName;
        final long finalUptimeMs = uptimeMs;
        final int errorCode = error.errorCode;
        String errorCodeName = errorCodeNameFor(errorCode);
        final String errorCodeName2 = errorCodeName;
        String message = error.getMessage();
        // getMessage may return null, and that case becomes the text "no message", so neither line
        // shows "null".
        final String safeMessage = message != null ? message : "no message";
        final String mDirection = session.sourceTag;
        try {
            StructuredLogger logger = SimpleLogger.structuredLogger;
            if (logger != null) {
                // The event id is the channel id, a slash, and the channel name passed through
                // take with a limit of 30, such as "12/" followed by that result.
                String id = mChannelId + "/" + StringsKt.take(mChannelName, 30);
                // For example, code 2001 gives "PLAYER_ERROR_CODE_IO_NETWORK_CONNECTION_FAILED",
                // while an unlisted code gives "PLAYER_invalid error code" or "PLAYER_custom error
                // code".
                String method = "PLAYER_" + errorCodeName2;
                String detail = "Player[" + mDirection + "] error code=" + errorCode + " after " + uptimeMs + "ms: " + safeMessage;
                // A null SimpleLogger.structuredLogger skips only the structured event; logcat still gets its
                // line.
                StructuredLogger.sendWithDefaults(logger, "/internal/player_error", "ERROR", 500, finalUptimeMs, id, method, detail, 128);
            }
        } catch (Exception e) {
            Log.e("SimpleLogger", "Error logging player error diag", e);
            // If building or sending the structured event throws, the method returns here, so the
            // logcat line below is then not written.
            return;
        }
        try {
            // For example, "PlayerError[tag] ch=12 code=2001
            // ERROR_CODE_IO_NETWORK_CONNECTION_FAILED: no message" when the error has no message.
            Log.e("SimpleLogger", "PlayerError[" + mDirection + "] ch=" + mChannelId + " code=" + errorCode + " " + errorCodeName2 + ": " + safeMessage);
        } catch (Exception e2) {
            Log.e("SimpleLogger", "Error logging player error diag", e2);
        }
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // One timestamp serves both durations and is stored as lastUpdateMillis at the end, so the
        // next change measures from exactly this moment.
        long now = System.currentTimeMillis();
        // The previous state comes from the session, not from the player, so it is whatever this
        // handler last stored there.
        int oldState = session.playbackState;
        // Time spent in the previous state; a last update of 2000 and a current time of 5000 give
        // 3000 ms.
        long oldUptimeMs = now - session.lastUpdateMillis;
        long uptimeMs = now - session.startMillis;
        final int mChannelId = session.channelNumber;
        final String mChannelName = session.channelName;
        final long finalOldUptimeMs = oldUptimeMs;
        final long finalUptimeMs = uptimeMs;
        String name = Player.stateName(session, playbackState);
        String name2 = Player.stateName(session, oldState);
        String name3 = name;
        String name4 = name2;
        String name5 = name3;
        String name6 = name4;
        final String mDirection = session.sourceTag;
        try {
            StructuredLogger logger = SimpleLogger.structuredLogger;
            if (logger != null) {
                String id = mChannelId + "/" + StringsKt.take(mChannelName, 30);
                // name6 is the old state's name and name5 the new one; with old X and new Y, 3000
                // ms in X and 5000 ms since start, this reads "Player[tag] X→Y (3000ms in X,
                // +5000ms since switch)".
                String detail = "Player[" + mDirection + "] " + name6 + "\u2192" + name5 + " (" + finalOldUptimeMs + "ms in " + name6 + ", +" + finalUptimeMs + "ms since switch)";
                // A state event carries no method and uses the time since session start as its
                // time value.
                StructuredLogger.sendWithDefaults(logger, "/internal/player_state", "STATE", 200, finalUptimeMs, id, null, detail, 160);
            }
            Log.d("SimpleLogger", "PlayerState[" + mDirection + "] ch=" + mChannelId + " " + name6 + "\u2192" + name5 + " +" + finalUptimeMs + "ms");
        } catch (Exception e) {
            Log.e("SimpleLogger", "Error logging player state", e);
        }
        // These writes sit after the try, so the session advances even when logging throws, and
        // the next call then reports this state as the old one.
        session.playbackState = playbackState;
        session.lastUpdateMillis = now;
    }

    // Maps a playback error code to the name of its constant.
    private static String errorCodeNameFor(int code) {
        // Unlisted codes at or above 1000000 are reported as custom, and every other unlisted
        // code, such as 1005 or -1, as invalid.
        switch (code) {
            case -100:
                return "ERROR_CODE_DISCONNECTED";
            case -6:
                return "ERROR_CODE_NOT_SUPPORTED";
            case -4:
                return "ERROR_CODE_PERMISSION_DENIED";
            case -3:
                return "ERROR_CODE_BAD_VALUE";
            case -2:
                return "ERROR_CODE_INVALID_STATE";
            case 7000:
                return "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED";
            case 7001:
                return "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED";
            case -110:
                return "ERROR_CODE_CONTENT_ALREADY_PLAYING";
            case -109:
                return "ERROR_CODE_END_OF_PLAYLIST";
            case -108:
                return "ERROR_CODE_SETUP_REQUIRED";
            case -107:
                return "ERROR_CODE_SKIP_LIMIT_REACHED";
            case -106:
                return "ERROR_CODE_NOT_AVAILABLE_IN_REGION";
            case -105:
                return "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED";
            case -104:
                return "ERROR_CODE_CONCURRENT_STREAM_LIMIT";
            case -103:
                return "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED";
            case -102:
                return "ERROR_CODE_AUTHENTICATION_EXPIRED";
            case 1000:
                return "ERROR_CODE_UNSPECIFIED";
            case 1001:
                return "ERROR_CODE_REMOTE_ERROR";
            case 1002:
                return "ERROR_CODE_BEHIND_LIVE_WINDOW";
            case 1003:
                return "ERROR_CODE_TIMEOUT";
            case 1004:
                return "ERROR_CODE_FAILED_RUNTIME_CHECK";
            case 2000:
                return "ERROR_CODE_IO_UNSPECIFIED";
            case 2001:
                return "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
            case 2002:
                return "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
            case 2003:
                return "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE";
            case 2004:
                return "ERROR_CODE_IO_BAD_HTTP_STATUS";
            case 2005:
                return "ERROR_CODE_IO_FILE_NOT_FOUND";
            case 2006:
                return "ERROR_CODE_IO_NO_PERMISSION";
            case 2007:
                return "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED";
            case 2008:
                return "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE";
            case 3001:
                return "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
            case 3002:
                return "ERROR_CODE_PARSING_MANIFEST_MALFORMED";
            case 3003:
                return "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED";
            case 3004:
                return "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED";
            case 4001:
                return "ERROR_CODE_DECODER_INIT_FAILED";
            case 4002:
                return "ERROR_CODE_DECODER_QUERY_FAILED";
            case 4003:
                return "ERROR_CODE_DECODING_FAILED";
            case 4004:
                return "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES";
            case 4005:
                return "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED";
            case 4006:
                return "ERROR_CODE_DECODING_RESOURCES_RECLAIMED";
            case 5001:
                return "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
            case 5002:
                return "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
            case 5003:
                return "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED";
            case 5004:
                return "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED";
            case 6000:
                return "ERROR_CODE_DRM_UNSPECIFIED";
            case 6001:
                return "ERROR_CODE_DRM_SCHEME_UNSUPPORTED";
            case 6002:
                return "ERROR_CODE_DRM_PROVISIONING_FAILED";
            case 6003:
                return "ERROR_CODE_DRM_CONTENT_ERROR";
            case 6004:
                return "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED";
            case 6005:
                return "ERROR_CODE_DRM_DISALLOWED_OPERATION";
            case 6006:
                return "ERROR_CODE_DRM_SYSTEM_ERROR";
            case 6007:
                return "ERROR_CODE_DRM_DEVICE_REVOKED";
            case 6008:
                return "ERROR_CODE_DRM_LICENSE_EXPIRED";
            default:
                if (code >= 1000000) {
                    return "custom error code";
                }
                return "invalid error code";
        }
    }
}
