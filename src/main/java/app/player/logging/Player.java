/*
 * Wraps one ExoPlayer, attaching two logging listeners at construction, and exposes playback
 * control, seeking, track selection and source loading. setMediaSource2 chooses DASH, HLS or
 * progressive loading from substrings of the URL, builds an OkHttp-backed source and replaces the
 * playlist with it, leaving preparation to resume. The track methods each rebuild the player's
 * current TrackSelectionParameters, so one change keeps the settings made before it. switchChannel
 * fills the volatile fields that record which channel is playing and when it started.
 */
package app.player.logging;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.extractor.DefaultExtractorsFactory;

import com.ixvoro.iptv.framework.util.network.NetworkClients;
import com.ixvoro.iptv.framework.util.network.NetworkUtils;
import com.ixvoro.iptv.framework.util.player.PLayerContentType;

import diagnostics.ErrorLogger;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import logging.AppLogger;

import okhttp3.OkHttpClient;

/**
 * Обёртка над ExoPlayer.
 * Скрывает ExoPlayer за простым интерфейсом и экспортирует API управления.
 */
public final class Player {

    public final ExoPlayer player;
    private PlayerEventLogger eventsListener;
    private PlayerLoadErrorLogger analyticsListener;

    /**
     * Volatile so a write on one thread is seen by readers on others; each field is updated on its
     * own, so a reader can see a mix of old and new values during switchChannel. The value -1
     * means no channel has been set yet.
     */
    public volatile int channelNumber;
    public volatile String channelName;
    public volatile String sourceTag;
    public volatile long startMillis;
    public volatile long lastUpdateMillis;

    /**
     * Starts at 1, which stateName reports as IDLE.
     */
    public volatile int playbackState;

    public Player(ExoPlayer exoPlayer, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.player = exoPlayer;

        this.channelNumber = -1;
        this.channelName = "";
        this.sourceTag = "INITIAL";
        this.startMillis = System.currentTimeMillis();
        this.lastUpdateMillis = System.currentTimeMillis();

        this.playbackState = 1;

        // Both listeners receive this wrapper, and removeListeners needs these same instances to
        // detach them.
        eventsListener = new PlayerEventLogger(this);
        exoPlayer.addListener(eventsListener);
        analyticsListener = new PlayerLoadErrorLogger(this);
        exoPlayer.addAnalyticsListener(analyticsListener);
    }

    /**
     * owner is not used. The nested conditionals map 1 to IDLE, 2 to BUFFERING, 3 to READY and 4
     * to ENDED, and anything else to "UNKNOWN(n)", so 7 gives "UNKNOWN(7)".
     */
    public static final String stateName(Player owner, int state) {
        return state != 1 ? state != 2 ? state != 3 ? state != 4 ? ErrorLogger.concat("UNKNOWN(", state, ")") : "ENDED" : "READY" : "BUFFERING" : "IDLE";
    }

    // Удаляет все источники из плейлиста
    public final void resyncTimeline() {
        player.clearMediaItems();
    }

    public final void disableSubtitles() {
        ExoPlayer subObj = player;
        try {
            TrackSelectionParameters current = subObj.getTrackSelectionParameters();
            Intrinsics.checkNotNullExpressionValue(current, "exoPlayer.trackSelectionParameters");
            // Editing a copy of the current parameters keeps unrelated choices, such as an audio
            // override.
            TrackSelectionParameters.Builder subBuilder = current.buildUpon();
            // Drops any subtitle override first, so a track picked through setSubtitleTrack does
            // not come back when text is re-enabled.
            subBuilder.clearOverridesOfType(C.TRACK_TYPE_TEXT);
            subBuilder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
            TrackSelectionParameters detailed = subBuilder.build();
            subObj.setTrackSelectionParameters(detailed);
            AppLogger.logInternal("📝 ExoPlayerImpl: Subtitles disabled", "/internal/message", "INTERNAL");
        } catch (Exception err) {
            // Failures are logged and swallowed, so the caller goes on without subtitles being
            // changed.
            ErrorLogger.logWithDetail("❌ ExoPlayerImpl.disableSubtitles failed (non-fatal): ", err.getMessage());
        }
    }

    public final long getCurrentPosition() {

        return player.getCurrentPosition();
    }

    public final long getDuration() {

        return player.getDuration();
    }
    public final boolean isPlaybackReady() {
        ExoPlayer engine = player;
        // True only when the player is READY, set to play, and has suppression reason 0 (none).
        // Buffering, pausing or a suppressed state such as lost audio focus all give false.
        if (engine.getPlaybackState() == 3 && engine.getPlayWhenReady()) {
            if (engine.getPlaybackSuppressionReason() == 0) {
                return true;
            }
        }
        return false;
    }


    public final void pause() {
        player.pause();
    }

    public final void play() {
        player.play();
    }

    public final void resume() {
        ExoPlayer engine = player;
        // prepare is needed to leave IDLE after a new source or an error, while play only sets
        // playWhenReady. Calling prepare when already prepared has no effect.
        engine.prepare();
        engine.play();
    }



    /**
     * Detaches the two listeners attached at construction; the player itself stays usable.
     */
    public final void removeListeners() {
        player.removeListener(eventsListener);
        player.removeAnalyticsListener(analyticsListener);
    }

    public final void release() {
        player.release();
    }



    public final void seekTo2(long positionMs) {

        try {
            // This block only gathers diagnostics. Its exceptions are caught so the seek below
            // always runs.
            long dur = player.getDuration();
            long curpos = player.getCurrentPosition();
            boolean live = player.isCurrentMediaItemLive();
            boolean seek = player.isCurrentMediaItemSeekable();
            int plstate = player.getPlaybackState();
            String state = plstate != 1 ? (plstate != 2 ? (plstate != 3 ? (plstate != 4 ? "UNKNOWN" : "ENDED") : "READY") : "BUFFERING") : "IDLE";
            AppLogger.log("ExoPlayerImpl: seekTo(" + positionMs + "ms) — current=" + curpos + "ms duration=" + dur + "ms live=" + live + " seekable=" + seek + " state=" + state);
            // A report is sent when the stream is live, not seekable or has a non-positive
            // duration. The reason is chosen in that order of checks: not seekable gives
            // NOT_SEEKABLE with 400, otherwise live gives LIVE_STREAM with 200, otherwise
            // UNKNOWN_DURATION.
            if (live || !seek || dur <= 0L) {
                AppLogger.report("seek_suspect", null, null, null, seek ? 200 : 400,
                        !seek ? "NOT_SEEKABLE" : live ? "LIVE_STREAM" : dur <= 0L ? "UNKNOWN_DURATION" : null,
                        "seekTo(" + positionMs + "ms) on suspicious stream: duration=" + dur + "ms live=" + live + " seekable=" + seek
                        + " state=" + state, 14);
            }
        } catch (Exception thrown) {
            Exception error = thrown;
            ErrorLogger.logWithDetail("ExoPlayerImpl: seekTo diag failed - ", error.getMessage());
        }

        ExoPlayer objType = player;
        // Seeks within the current item only, so the position is relative to that item's start.
        objType.seekTo(objType.getCurrentMediaItemIndex(), positionMs);
    }

    public final void setAudioTrack(Tracks.Group track, int idx) {
        Intrinsics.checkNotNullParameter(track, "track");

        try {
            // Clamps the index into the group. With length 3, an idx of 7 becomes 2 and -1 becomes
            // 0; an empty group gives an upper bound of 0.
            int safeIdx = RangesKt.coerceIn(idx, 0, Math.max(track.length - 1, 0));
            TrackSelectionOverride override = new TrackSelectionOverride(track.getMediaTrackGroup(), safeIdx);
            ExoPlayer target = player;
            TrackSelectionParameters current = target.getTrackSelectionParameters();
            Intrinsics.checkNotNullExpressionValue(current, "exoPlayer.trackSelectionParameters");
            TrackSelectionParameters.Builder trackBuilder = current.buildUpon();
            // Replaces any earlier override for the same track type, so only one audio choice is
            // active at a time.
            trackBuilder.setOverrideForType(override);
            TrackSelectionParameters updated = trackBuilder.build();
            target.setTrackSelectionParameters(updated);
        } catch (Exception err) {
            ErrorLogger.logWithDetail("❌ ExoPlayerImpl.setAudioTrack failed (non-fatal): ", err.getMessage());
        }
    }

    public final void setSubtitleTrack(Tracks.Group meta, int renderer) {
        ExoPlayer target = player;
        Intrinsics.checkNotNullParameter(meta, "track");

        try {
            int idx = RangesKt.coerceIn(renderer, 0, Math.max(meta.length - 1, 0));
            TrackSelectionOverride grp = new TrackSelectionOverride(meta.getMediaTrackGroup(), idx);
            TrackSelectionParameters current = target.getTrackSelectionParameters();
            Intrinsics.checkNotNullExpressionValue(current, "exoPlayer.trackSelectionParameters");
            TrackSelectionParameters.Builder trackB = current.buildUpon();
            // Undoes the disable set by disableSubtitles. Without it, the override below would
            // have no effect while text tracks stay disabled.
            trackB.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false);
            trackB.setOverrideForType(grp);
            TrackSelectionParameters pam = trackB.build();
            target.setTrackSelectionParameters(pam);
            AppLogger.log("📝 ExoPlayerImpl: Subtitle track overridden — index=" + idx);
        } catch (Exception err) {
            ErrorLogger.logWithDetail("❌ ExoPlayerImpl.setSubtitleTrack failed (non-fatal): ", err.getMessage());
        }
    }

    public final void clearOutput() {
            // Detaches the video output.
            player.clearVideoSurface();
    }

    public final void switchChannel(String channelName, String tag, int num) {
        Intrinsics.checkNotNullParameter(channelName, "channelName");

        // One timestamp feeds both fields, so startMillis equals lastUpdateMillis right after a
        // switch.
        long curT = System.currentTimeMillis();
        channelNumber = num;
        this.channelName = channelName;
        sourceTag = tag;
        startMillis = curT;
        lastUpdateMillis = curT;

        AppLogger.log("🔬 DIAG: Channel switch begin [" + tag + "] ch=" + num + " '" + channelName + "' at t=" + curT);
    }

    public final Unit setMediaSource2(String url) {
        // A URL that is empty or only whitespace returns early without touching the player, so the
        // previous source stays loaded.
        boolean blank = StringsKt.isBlank(url);
        Unit done = Unit.INSTANCE;
        if (blank) {
            AppLogger.logInternal("ExoPlayerImpl: setMediaSource() - URL is EMPTY, skipping", "/internal/message", "INTERNAL");
            return done;
        }

        // Only the first 80 characters are logged.
        AppLogger.log("ExoPlayerImpl: setMediaSource() - URL: " + StringsKt.take(url, 80) + "... (type detection next)");

        String altUri = Uri.parse(url).toString();
         Intrinsics.checkNotNullExpressionValue(altUri, "videoUri.toString()");
         // Detection uses case-sensitive substring checks in order. A URL containing "m3u8" is HLS
         // even if it also contains "mpd". Otherwise "mpd" gives DASH. Otherwise it is MKV, unless
         // it contains "start_stream" or one of the two portal hosts together with "token=", in
         // which case it stays HLS. For example, ".../live.m3u8" gives HLS and ".../film.mkv"
         // gives MKV.
         boolean m3uTest = StringsKt.contains(altUri, "m3u8", false);

        PLayerContentType format = PLayerContentType.HLS;
        if (!m3uTest) {
            if (StringsKt.contains(altUri, "mpd", false)) {
                format = PLayerContentType.DASH;
            } else if (!StringsKt.contains(altUri, "start_stream", false)
                    && (!StringsKt.contains(altUri, "portal-one.example", false) || !StringsKt.contains(altUri, "token=", false))
                    && (!StringsKt.contains(altUri, "portal-two.example", false) || !StringsKt.contains(altUri, "token=", false)))
                format = PLayerContentType.MKV;
        }

        AppLogger.log("ExoPlayerImpl: setMediaSource() - detected content type: " + format);
        OkHttpClient clientRaw = NetworkUtils.retrofit;
        // The shared stream client must be initialised before any source is set; if it is not,
        // this throws UninitializedPropertyAccessException.
        if (clientRaw == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_streamHttpClient");
            throw null;
        }

        OkHttpDataSource.Factory dsf = new OkHttpDataSource.Factory(clientRaw);
        // The fixed agent string can never be null, so the check below only matters when the
        // custom agent is enabled but has not been set.
        String at2 = NetworkClients.useCustomUserAgent
                ? NetworkUtils.INSTANCE.get_userAgent() : "TvClient".concat("/2.1.1");
        if (at2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_userAgent");
            throw null;
        }

        dsf.setUserAgent(at2);
        Uri uri = Uri.parse(url);
        MediaItem refIt = new MediaItem.Builder().setMediaId("").setUri(uri).build();
        // The ordinal selects the factory: 1 builds a DASH source, 2 builds an HLS source, and any
        // other value builds a progressive source.
        int id = format.ordinal();
        MediaSource retOr;
        if (id != 1) {
            if (id != 2) {
                DefaultExtractorsFactory niex = new DefaultExtractorsFactory();
                // Each factory retries a failing load at least 3 times. The progressive source
                // also checks every 1,048,576 bytes (1 MiB) whether it should keep loading.
                retOr = new ProgressiveMediaSource.Factory(dsf, niex)
                        .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                        .setContinueLoadingCheckIntervalBytes(1048576)
                        .createMediaSource(refIt);
            } else {
                HlsMediaSource.Factory build = new HlsMediaSource.Factory(dsf);
                build.setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3));
                // Chunkless preparation lets HLS playback start from playlist information without
                // first loading media segments. The timestamp adjuster waits up to 5000 ms to
                // initialise.
                build.setAllowChunklessPreparation(true);
                build.setUseSessionKeys(false);
                build.setTimestampAdjusterInitializationTimeoutMs(5000L);
                retOr = build.createMediaSource(refIt);
            }
        } else {
            DashMediaSource.Factory dash = new DashMediaSource.Factory(dsf);
            dash.setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3));
            retOr = dash.createMediaSource(refIt);
        }

        // The whole playlist is replaced by the single new source; prepare is left to the caller.
        player.setMediaSource(retOr);
        AppLogger.logInternal("ExoPlayerImpl: setMediaSource() - media source set successfully", "/internal/message", "INTERNAL");
        // Unit is returned on both paths, so the result carries no success flag; problems surface
        // as exceptions or through the log.
        return done;
    }
}
