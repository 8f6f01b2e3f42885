package app.player.logging;

import android.util.Log;

import app.diagnostics.Diagnostics;

import com.ixvoro.iptv.framework.util.logging.StructuredLogger;

import java.io.IOException;

import j1.b_2;
import j1.c_2;

import app.text.k_2;

import u1.o_2;
import u1.t_2;

/**
 * Logs failed media loads for the session's channel; loads reported as canceled are ignored.
 */
public final class PlayerLoadErrorLogger implements c_2 {

    public final Player session;

    public PlayerLoadErrorLogger(Player session) {
        this.session = session;
    }

    @Override
    public final void d(b_2 eventTime, o_2 loadEventInfo, t_2 mediaLoadData, IOException error, boolean wasCanceled) {
        if (wasCanceled) {
            return;
        }
        final int mChannelId = session.channelId;
        final String mChannelName = session.channelName;
        // The load URI is shortened through k_2.t0 to 60 for the structured event and 40 for
        // logcat.
        final String uri = loadEventInfo.a.toString();
        final String uri2 = uri;
        final long bytesLoaded = loadEventInfo.c;
        final long durationMs = loadEventInfo.b;
        String simpleName = error.getClass().getSimpleName();
        String message = error.getMessage();
        // The error class name is always kept, and a null message leaves nothing after the colon.
        final String errorMessage = simpleName + ": " + (message == null ? "" : message);
        final String mDirection = session.direction;
        try {
            StructuredLogger logger = Diagnostics.logger;
            if (logger != null) {
                String id = mChannelId + "/" + k_2.s0(mChannelName, 30);
                String detail = "Player[" + mDirection + "] loadError url=" + k_2.t0(uri2, 60) + " bytes=" + bytesLoaded + " in " + durationMs + "ms: " + errorMessage;
                // The load duration, not the time since the switch, is the duration field here.
                StructuredLogger.logEvent(logger, "/internal/player_load_error", "LOAD_ERR", 500, durationMs, id, "LOAD_ERROR", detail, 128);
            }
            Log.w("SimpleLogger", "PlayerLoadError[" + mDirection + "] ch=" + mChannelId + " url=" + k_2.t0(uri2, 40) + ": " + errorMessage);
        } catch (Exception e) {
            Log.e("SimpleLogger", "Error logging player load error", e);
        }
    }
}
