/*
 * Logs failed media loads of the shared Player session: each load error that was not canceled
 * becomes a structured event, when SimpleLogger.structuredLogger is set, and a warning in logcat.
 * The text carries the session's channel number, name and source tag, the tail of the load URI,
 * the bytes loaded, the load duration and the exception's class and message.
 */
package app.player.logging;

import android.util.Log;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import app.logging.loki.SimpleLogger;

import com.ixvoro.iptv.framework.util.logging.StructuredLogger;

import java.io.IOException;

import kotlin.text.StringsKt;

public final class PlayerLoadErrorLogger implements AnalyticsListener {

    public final Player session;

    public PlayerLoadErrorLogger(Player session) {
        this.session = session;
    }

    @Override
    public final void onLoadError(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        // Canceled loads return before anything is logged.
        if (wasCanceled) {
            return;
        }
        final int mChannelId = session.channelNumber;
        final String mChannelName = session.channelName;
        // The load URI is shortened to its last 60 for the structured event and 40 for
        // logcat.
        final String uri = loadEventInfo.uri.toString();
        final String uri2 = uri;
        final long bytesLoaded = loadEventInfo.bytesLoaded;
        final long durationMs = loadEventInfo.loadDurationMs;
        String simpleName = error.getClass().getSimpleName();
        String message = error.getMessage();
        // A null message leaves just the class name and separator, for example "IOException: ".
        final String errorMessage = simpleName + ": " + (message == null ? "" : message);
        final String mDirection = session.sourceTag;
        try {
            StructuredLogger logger = SimpleLogger.structuredLogger;
            if (logger != null) {
                String id = mChannelId + "/" + StringsKt.take(mChannelName, 30);
                String detail = "Player[" + mDirection + "] loadError url=" + StringsKt.takeLast(uri2, 60) + " bytes=" + bytesLoaded + " in " + durationMs + "ms: " + errorMessage;
                // Here the time value is the load duration, not the time since session start as in
                // the player event handlers.
                StructuredLogger.sendWithDefaults(logger, "/internal/player_load_error", "LOAD_ERR", 500, durationMs, id, "LOAD_ERROR", detail, 128);
            }
            // Unlike the structured event, a null logger does not skip this warning; any exception
            // above jumps past it to the catch.
            Log.w("SimpleLogger", "PlayerLoadError[" + mDirection + "] ch=" + mChannelId + " url=" + StringsKt.takeLast(uri2, 40) + ": " + errorMessage);
        } catch (Exception e) {
            Log.e("SimpleLogger", "Error logging player load error", e);
        }
    }
}
