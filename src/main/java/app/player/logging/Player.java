package app.player.logging;

import analytics.AnalyticsCollector;
import analytics.AnalyticsCollectorImpl;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;
import android.view.Surface;

import androidx.media3.common.IllegalSeekPositionException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;

import checks.Checks;

import com.ixvoro.iptv.framework.util.network.NetworkClients;
import com.ixvoro.iptv.framework.util.player.PLayerContentType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import config.SharedConfig;

import dash.DashSource;

import dashmanifest.ManifestParser;

import drm.DrmManager;

import engine.DispatchLambda;
import engine.HolderSnapshot;
import engine.PlaybackSnapshot;
import engine.PlayerEngine;
import engine.PlayerInternal;
import engine.SourceHolder;
import engine.SourceListTimeline;
import engine.SourceListUpdate;

import extractor.ExtractorSet;

import helpers.DrmProvider;
import helpers.FilteringWrapper;
import helpers.StringOps;

import hls.HlsExtractorsFactory;
import hls.HlsSource;

import hlsplaylist.PlaylistParserFactory;
import hlsplaylist.PlaylistTracker;

import httpclient.HttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import kotlinsupport.NullChecks;

import lang.UnitValue;

import media.ClipSettings;
import media.EventLambda;
import media.LibraryRegistry;
import media.LiveSettings;
import media.LiveSettingsBuilder;
import media.MediaEntry;
import media.MediaTimeline;
import media.MetadataInfo;
import media.PlaybackProperties;
import media.PlayerBase;
import media.RequestInfo;
import media.TimelineWindow;
import media.TrackGroupEntry;
import media.TrackOverride;

import mediautil.DiagLog;
import mediautil.HandlerProxy;
import mediautil.LogUtil;
import mediautil.MediaUtil;
import mediautil.MessageHolder;

import okhttp.OkHttpSourceFactory;

import ranges.Ranges;

import retry.RetryPolicy;

import source.MaskingSource;
import source.ProgressiveSource;
import source.SourceBase;
import source.SourceShuffleOrder;

import strings.StringChecks;
import strings.StringCuts;

import text.CueSet;

import trackselection.SelectionBuilder;
import trackselection.SelectionParameters;

import upstream.BandwidthMeter;
import upstream.BandwidthMeterImpl;
import upstream.LoadableParser;

/**
 * Обёртка над ExoPlayer.
 * Скрывает ExoPlayer за простым интерфейсом и экспортирует API управления.
 */
public final class Player {

    public final ExoPlayer player;

    /**
     * Volatile gives other threads the latest value of each field. A group of fields is not
     * updated as one unit.
     */
    public volatile int channelNumber;
    public volatile String channelName;
    public volatile String sourceTag;
    public volatile long startMillis;
    public volatile long lastUpdateMillis;

    public volatile int playbackState;

    public Player(PlayerEngine exoPlayer, Context context) {
        NullChecks.checkParameter(context, "context");
        this.player = exoPlayer;

        // -1 means no channel has been chosen yet.
        this.channelNumber = -1;
        this.channelName = "";
        this.sourceTag = "INITIAL";
        this.startMillis = System.currentTimeMillis();
        this.lastUpdateMillis = System.currentTimeMillis();

        // Starts as IDLE (1).
        this.playbackState = 1;

        // Both listeners are attached here, so every wrapper observes the player from construction
        // on.
        PlayerEventsListener eventsListener = new PlayerEventsListener(this);
        exoPlayer.listeners.add(eventsListener);
        AnalyticsEventsListener analyticsListener = new AnalyticsEventsListener(this);
        AnalyticsCollectorImpl collector = (AnalyticsCollectorImpl) exoPlayer.analyticsCollector;
        collector.listeners.add(analyticsListener);
    }

    /**
     * Maps 1 to 4 to IDLE, BUFFERING, READY and ENDED. Any other value becomes "UNKNOWN(n)".
     */
    public static final String stateName(Player owner, int state) {
        return state != 1 ? state != 2 ? state != 3 ? state != 4 ? StringOps.concat("UNKNOWN(", state, ")") : "ENDED" : "READY" : "BUFFERING" : "IDLE";
    }

    // Удаляет все источники из плейлиста
    public final void resyncTimeline() {
        PlayerEngine access = (PlayerEngine) player;
        access.verifyThread();
        ArrayList sources = access.holders;
        int count = sources.size();
        int i = Math.min(Integer.MAX_VALUE, count);
        if (count > 0 && i != 0) {
            PlaybackSnapshot info = access.playbackInfo;
            // The window index and content position are read before removeHolders, because removal
            // changes the list they describe.
            int maxLoad = access.windowIndexOf(info);
            long curPos = access.contentPositionOf(info);
            int newSize = sources.size();
            // Counts one more update that the internal player still has to acknowledge. It must
            // rise before message 20 is sent.
            access.pendingAcks++;
            access.removeHolders(i);
            SourceListTimeline timeline = new SourceListTimeline(sources, access.shuffleOrder);
            MediaTimeline lastTimeline = info.timeline;
            Pair resPair;
            if (!lastTimeline.isEmpty() && !timeline.isEmpty()) {
                long seek = MediaUtil.msToUs(curPos);
                resPair = lastTimeline.getPeriodPositionUs(access.window, access.period, maxLoad, seek);
                Object first = resPair.first;
                // The old period is gone from the new timeline. The next window is chosen by
                // repeat and shuffle settings, starting at that window's default position.
                if (timeline.indexOfPeriod(first) == -1) {
                    int xRep = access.repeatMode;
                    boolean shuf = access.shuffleEnabled;
                    int idx = PlayerInternal.resolveNextWindow(access.window, access.period, xRep, shuf, first, lastTimeline, timeline);
                    if (idx != -1) {
                        TimelineWindow win = access.window;
                        timeline.getWindow(idx, win, 0L);
                        resPair = access.periodPositionFor(timeline, idx, MediaUtil.usToMs(win.defaultPositionUs));
                    } else {
                        resPair = access.periodPositionFor(timeline, -1, -9223372036854775807L);
                    }
                }
            } else {
                // Going from a non-empty timeline to an empty one passes window -1. Otherwise the
                // saved window and position are kept.
                boolean clearing = !lastTimeline.isEmpty() && timeline.isEmpty();
                resPair = access.periodPositionFor(timeline, clearing ? -1 : maxLoad, clearing ? -9223372036854775807L : curPos);
            }
            PlaybackSnapshot infoData = access.maskTimeline(info, timeline, resPair);
            int infoState = infoData.playbackState;
            // Removing every source forces ENDED (4) unless the player is IDLE (1) or already
            // ENDED. Here i always equals newSize, and the new timeline has no windows, so the old
            // window index is always at or past the window count.
            PlaybackSnapshot newInfo = infoState != 1 && infoState != 4 && i > 0 && i == newSize && maxLoad >= infoData.timeline.getWindowCount()
                    ? PlayerEngine.withPlaybackState(infoData, 4) : infoData;
            SourceShuffleOrder copy = access.shuffleOrder;
            HandlerProxy handle = access.internalPlayer.handler;
            MessageHolder msg = HandlerProxy.obtainMessageHolder();
            // Tells the playback thread to drop holders 0 to i with the current shuffle order, so
            // its list matches the one masked here.
            msg.message = handle.handler.obtainMessage(20, 0, i, copy);
            msg.send();
            // Only a change of period UID counts as a transition in the update below.
            boolean isModified = !newInfo.periodId.periodUid.equals(access.playbackInfo.periodId.periodUid);
            access.updatePlaybackInfo(newInfo, 0, isModified, 4, access.positionUsOf(newInfo), -1, false);
        }
    }

    public final void disableSubtitles() {
        ExoPlayer subObj = player;
        // Failures are logged and swallowed, so playback keeps going.
        try {
            SelectionParameters current = ((PlayerEngine) subObj).getTrackSelectionParameters();
            NullChecks.checkExpression(current, "exoPlayer.trackSelectionParameters");
            SelectionBuilder subBuilder = new SelectionBuilder(current);
            // Overrides of type 3 are cleared before the type is disabled, so an earlier
            // setSubtitleTrack choice does not come back when the type is re-enabled.
            subBuilder.clearOverrides(3);
            subBuilder.setTypeDisabled(3, true);
            SelectionParameters detailed = new SelectionParameters(subBuilder);
            ((PlayerEngine) subObj).setTrackSelectionParameters(detailed);
            DiagLog.logInternal("📝 ExoPlayerImpl: Subtitles disabled", "/internal/message", "INTERNAL");
        } catch (Exception err) {
            StringOps.logFailure("❌ ExoPlayerImpl.disableSubtitles failed (non-fatal): ", err.getMessage());
        }
    }

    public final long getCurrentPosition() {

        return ((PlayerEngine) player).getCurrentPosition();
    }

    public final long getDuration() {

        return ((PlayerEngine) player).getDuration();
    }
    public final boolean isPlaybackReady() {
        PlayerEngine engine = (PlayerEngine) player;
        // True only when READY (3), play-when-ready is set and playback is not suppressed.
        if (engine.getPlaybackState() == 3 && engine.getPlayWhenReady()) {
            engine.verifyThread();
            if (engine.playbackInfo.suppressionReason == 0) {
                return true;
            }
        }
        return false;
    }


    public final void pause() {
        PlayerEngine engine = (PlayerEngine) player;
        engine.verifyThread();
        engine.updatePlayWhenReady(1, false);
    }

    public final void play() {
        PlayerEngine engine = (PlayerEngine) player;
        engine.verifyThread();
        engine.updatePlayWhenReady(1, true);
    }

    public final void resume() {
        PlayerEngine engine = (PlayerEngine) player;
        // prepare runs before play so a player left IDLE starts loading again.
        engine.prepare();
        engine.verifyThread();
        engine.updatePlayWhenReady(1, true);
    }



    public final void release() {
        PlayerEngine engine = (PlayerEngine) player;
        StringBuilder builder = new StringBuilder("Release ").append(Integer.toHexString(System.identityHashCode(engine)))
                .append(" [AndroidXMedia3/1.6.1] [").append(MediaUtil.deviceInfo).append("] [");
        HashSet modules = LibraryRegistry.modules;
        String registered;
        synchronized (LibraryRegistry.class) {
            registered = LibraryRegistry.modulesString;
        }
        LogUtil.info("ExoPlayerImpl", builder.append(registered).append("]").toString());
        engine.verifyThread();
        engine.noisyReceiver.setEnabled(false);
        engine.wakeLock.setStayAwake(false);
        engine.wifiLock.setStayAwake(false);
        PlayerInternal internal = engine.internalPlayer;
        releaseInternal: {
            boolean released;
            synchronized (internal) {
                // Внутренний плеер уже освобождён или его поток завершён
                if (internal.released || !internal.playbackLooper.getThread().isAlive()) {
                    break releaseInternal;
                }
                internal.handler.sendEmpty(7);
                // Waits for the playback thread to confirm release, but no longer than
                // releaseTimeoutMs.
                internal.waitUninterruptibly(new DispatchLambda(5, internal), internal.releaseTimeoutMs);
                released = internal.released;
            }
            // If release was not confirmed in time, event 10 is sent while the listeners still
            // exist. The listeners are released just after.
            if (!released) {
                engine.listeners.sendEvent(10, new EventLambda(1));
            }
        }
        engine.listeners.release();
        engine.playbackHandler.handler.removeCallbacksAndMessages(null);
        BandwidthMeter meter = engine.bandwidthMeter;
        AnalyticsCollector collector = engine.analyticsCollector;
        ((BandwidthMeterImpl) meter).eventListeners.remove(collector);
        PlaybackSnapshot info = engine.playbackInfo;
        // Offload sleep is cleared before the state is forced to IDLE.
        if (info.sleepingForOffload) {
            engine.playbackInfo = info.awake();
        }
        PlaybackSnapshot idle = PlayerEngine.withPlaybackState(engine.playbackInfo, 1);
        engine.playbackInfo = idle;
        // The loading period is reset to the playing one. Buffered position equals position and
        // total buffered duration is 0, so nothing looks buffered after release.
        PlaybackSnapshot reset = idle.withLoadingPeriod(idle.periodId);
        engine.playbackInfo = reset;
        reset.bufferedPositionUs = reset.positionUs;
        engine.playbackInfo.totalBufferedDurationUs = 0L;
        AnalyticsCollectorImpl collectorImpl = (AnalyticsCollectorImpl) engine.analyticsCollector;
        HandlerProxy handler = collectorImpl.handler;
        Checks.checkState(handler);
        handler.post(new androidx.activity.b_2(11, collectorImpl));
        // The surface is detached before the owned surface is released. The reference is then
        // nulled so a second release does nothing.
        engine.detachSurface();
        Surface surface = engine.ownedSurface;
        if (surface != null) {
            surface.release();
            engine.ownedSurface = null;
        }
        engine.cueGroup = CueSet.EMPTY;
    }



    public final void seekTo2(long positionMs) {

        // Diagnostics are wrapped so a logging failure never blocks the seek below.
        try {
            long dur = ((PlayerEngine) player).getDuration();
            long curpos = ((PlayerEngine) player).getCurrentPosition();
            boolean live = ((PlayerBase) player).isCurrentItemLive();
            boolean seek = ((PlayerBase) player).isCurrentItemSeekable();
            int plstate = ((PlayerEngine) player).getPlaybackState();
            String state = plstate != 1 ? (plstate != 2 ? (plstate != 3 ? (plstate != 4 ? "UNKNOWN" : "ENDED") : "READY") : "BUFFERING") : "IDLE";
            DiagLog.log("ExoPlayerImpl: seekTo(" + positionMs + "ms) — current=" + curpos + "ms duration=" + dur + "ms live=" + live + " seekable=" + seek + " state=" + state);
            if (live || !seek || dur <= 0L) {
                // Code is 200 when seekable, 400 when not. The reason is picked in the order
                // NOT_SEEKABLE, LIVE_STREAM, UNKNOWN_DURATION. The seek still goes ahead.
                DiagLog.report("seek_suspect", null, null, null, seek ? 200 : 400,
                        !seek ? "NOT_SEEKABLE" : live ? "LIVE_STREAM" : dur <= 0L ? "UNKNOWN_DURATION" : null,
                        "seekTo(" + positionMs + "ms) on suspicious stream: duration=" + dur + "ms live=" + live + " seekable=" + seek
                        + " state=" + state, 14);
            }
        } catch (Exception thrown) {
            Exception error = thrown;
            StringOps.logFailure("ExoPlayerImpl: seekTo diag failed - ", error.getMessage());
        }

        PlayerBase objType = (PlayerBase) player;
        // Seeks within the current item only.
        objType.seekTo(((PlayerEngine) objType).getCurrentItemIndex(), positionMs, false);
    }

    public final void setAudioTrack(TrackGroupEntry track, int idx) {
        NullChecks.checkParameter(track, "track");

        try {
            // Clamps into [0, length-1], e.g. idx 5 on a 3-track group gives 2. A length of 0
            // still gives 0.
            int safeIdx = Ranges.coerceIn(idx, 0, Math.max(track.length - 1, 0));
            TrackOverride override = new TrackOverride(track.trackGroup, safeIdx);
            ExoPlayer target = player;
            SelectionParameters current = ((PlayerEngine) target).getTrackSelectionParameters();
            NullChecks.checkExpression(current, "exoPlayer.trackSelectionParameters");
            SelectionBuilder trackBuilder = new SelectionBuilder(current);
            trackBuilder.setOverride(override);
            SelectionParameters updated = new SelectionParameters(trackBuilder);
            ((PlayerEngine) target).setTrackSelectionParameters(updated);
        } catch (Exception err) {
            StringOps.logFailure("❌ ExoPlayerImpl.setAudioTrack failed (non-fatal): ", err.getMessage());
        }
    }

    public final void setSubtitleTrack(TrackGroupEntry meta, int renderer) {
        ExoPlayer target = player;
        NullChecks.checkParameter(meta, "track");

        try {
            // The value is clamped into the group, e.g. 7 with length 3 gives 2, and -1 gives 0.
            // An empty group clamps to 0.
            int idx = Ranges.coerceIn(renderer, 0, Math.max(meta.length - 1, 0));
            TrackOverride grp = new TrackOverride(meta.trackGroup, idx);
            SelectionParameters current = ((PlayerEngine) target).getTrackSelectionParameters();
            NullChecks.checkExpression(current, "exoPlayer.trackSelectionParameters");
            SelectionBuilder trackB = new SelectionBuilder(current);
            // The text type is re-enabled first, because disableSubtitles turns it off. Without
            // this the override would have no effect.
            trackB.setTypeDisabled(3, false);
            trackB.setOverride(grp);
            SelectionParameters pam = new SelectionParameters(trackB);
            ((PlayerEngine) target).setTrackSelectionParameters(pam);
            DiagLog.log("📝 ExoPlayerImpl: Subtitle track overridden — index=" + idx);
        } catch (Exception err) {
            StringOps.logFailure("❌ ExoPlayerImpl.setSubtitleTrack failed (non-fatal): ", err.getMessage());
        }
    }

    public final void clearOutput() {
            PlayerEngine engine = (PlayerEngine) player;
            engine.verifyThread();
            // Detaches the video output and empties the shown cues.
            engine.setSurface(null);
            Object cues = CueSet.EMPTY;
            ImmutableList r = ImmutableList.of();
            long posUs = engine.playbackInfo.positionUs;

            engine.cueGroup = new CueSet(r);
    }

    public final void switchChannel(String channelName, String tag, int num) {
        NullChecks.checkParameter(channelName, "channelName");

        long curT = System.currentTimeMillis();
        channelNumber = num;
        this.channelName = channelName;
        sourceTag = tag;
        // Start and last update share one timestamp, so elapsed time starts at zero.
        startMillis = curT;
        lastUpdateMillis = curT;

        DiagLog.log("🔬 DIAG: Channel switch begin [" + tag + "] ch=" + num + " '" + channelName + "' at t=" + curT);
    }

    public final UnitValue setMediaSource2(String url) {
        boolean blank = StringChecks.isBlank(url);
        UnitValue done = UnitValue.INSTANCE;
        // A blank URL leaves the current playlist untouched and returns normally.
        if (blank) {
            DiagLog.logInternal("ExoPlayerImpl: setMediaSource() - URL is EMPTY, skipping", "/internal/message", "INTERNAL");
            return done;
        }

        // The URL is cut to 80 characters in the log.
        DiagLog.log("ExoPlayerImpl: setMediaSource() - URL: " + StringCuts.take(url, 80) + "... (type detection next)");

        String altUri = Uri.parse(url).toString();
         NullChecks.checkExpression(altUri, "videoUri.toString()");
         // Detection is by substring. "m3u8" is checked first, so a URL that also contains "mpd"
         // stays HLS.
         boolean m3uTest = kotlin.text.b_2.R(altUri, "m3u8", false);

        PLayerContentType format = PLayerContentType.HLS;
        if (!m3uTest) {
            if (kotlin.text.b_2.R(altUri, "mpd", false)) {
                format = PLayerContentType.DASH;
            } else if (!kotlin.text.b_2.R(altUri, "start_stream", false)
                    && (!kotlin.text.b_2.R(altUri, "portal-one.example", false) || !kotlin.text.b_2.R(altUri, "token=", false))
                    && (!kotlin.text.b_2.R(altUri, "portal-two.example", false) || !kotlin.text.b_2.R(altUri, "token=", false)))
                format = PLayerContentType.MKV;
        }

        DiagLog.log("ExoPlayerImpl: setMediaSource() - detected content type: " + format);
        HttpClient clientRaw = NetworkClients._streamHttpClient;
        PlaybackProperties properties = null;
        // The shared stream client must be set up before any source is built, or this throws.
        if (clientRaw == null) {
            NullChecks.throwUninitialized("_streamHttpClient");
            throw null;
        }

        OkHttpSourceFactory dsf = new OkHttpSourceFactory(clientRaw);
        // The default agent is "TvClient/2.1.1" unless a custom one is enabled, in which case that
        // one must not be null.
        String at2 = NetworkClients.useCustomUserAgent
                ? NetworkClients._userAgent : "TvClient".concat("/2.1.1");
        if (at2 == null) {
            NullChecks.throwUninitialized("_userAgent");
            throw null;
        }

        dsf.userAgent = at2;
        Uri uri = Uri.parse(url);
        SharedConfig clipBuilder = new SharedConfig();
        ImmutableMap.d();
        ImmutableList.of();
        List streamKeys = Collections.emptyList();
        ImmutableList subtitles = ImmutableList.of();
        LiveSettingsBuilder liveBuilder = new LiveSettingsBuilder();
        RequestInfo requestInfo = RequestInfo.EMPTY;
        if (uri != null) {
            properties = new PlaybackProperties(uri, streamKeys, subtitles, -9223372036854775807L);
        }
        ClipSettings clip = new ClipSettings(clipBuilder);
        LiveSettings live = new LiveSettings(liveBuilder);
        MetadataInfo metadata = MetadataInfo.EMPTY;
        MediaEntry refIt = new MediaEntry("", clip, properties, live, metadata, requestInfo);
        // Ordinal 1 builds a DASH source, 2 builds an HLS source, and any other value builds a
        // progressive source.
        int id = format.ordinal();
        SourceBase retOr;
        if (id != 1) {
            if (id != 2) {
                ExtractorSet niex = new ExtractorSet();
                DispatchLambda extractorFactory = new DispatchLambda(13, niex);
                DrmProvider drmProvider = new DrmProvider(1);
                RetryPolicy retryPolicy = new RetryPolicy(3);
                DrmManager drm = drmProvider.get(refIt);
                ProgressiveSource intentProg = new ProgressiveSource(refIt, dsf, extractorFactory, drm, retryPolicy, 1048576);
                retOr = intentProg;
            } else {
                HlsMediaSource.Factory build = new HlsMediaSource.Factory(dsf);
                build.h = new RetryPolicy(3);
                build.i = true;
                build.k = false;
                build.m = 5000L;
                if (build.b == null) {
                    build.b = new HlsExtractorsFactory();
                }
                HlsExtractorsFactory key = build.b;
                key.parserSource = build.c;
                key.flags = 0;
                PlaylistParserFactory parserFactory = build.d;
                List indices = properties.streamKeys;
                // The parser is wrapped only when stream keys exist. This method always passes an
                // empty list, so the plain parser is used.
                PlaylistParserFactory filtered = !indices.isEmpty() ? new FilteringWrapper(parserFactory, 14, indices) : parserFactory;
                DrmManager drm = build.g.get(refIt);
                Object trackerFactory = PlaylistTracker.FACTORY;
                PlaylistTracker tracker = new PlaylistTracker(build.a, build.h, filtered);
                retOr = new HlsSource(refIt, build.a, key, build.f, drm, build.h, tracker, build.l, build.i, build.j, build.k, build.m);
            }
        } else {
            DashMediaSource.Factory dash = new DashMediaSource.Factory(dsf);
            dash.e = new RetryPolicy(3);
            ManifestParser manifestParser = new ManifestParser();
            List dashKeys = properties.streamKeys;
            LoadableParser parser = !dashKeys.isEmpty() ? new FilteringWrapper(manifestParser, 15, dashKeys) : manifestParser;
            DrmManager drm = dash.c.get(refIt);
            retOr = new DashSource(refIt, dash.b, parser, dash.a, dash.d, drm, dash.e, dash.f, dash.g);
        }

        PlayerEngine engine = (PlayerEngine) player;
        engine.verifyThread();
        List single = Collections.singletonList(retOr);
        engine.verifyThread();
        engine.verifyThread();
        engine.windowIndexOf(engine.playbackInfo);
        engine.getCurrentPosition();
        // Raised before message 17 is sent, so the masked state holds until the internal player
        // answers.
        engine.pendingAcks++;
        ArrayList holders = engine.holders;
        // The whole playlist is replaced: old holders go first, then the single new source is
        // inserted at index 0.
        if (!holders.isEmpty()) {
            engine.removeHolders(holders.size());
        }
        ArrayList added = new ArrayList<>();
        for (int i = 0; i < single.size(); i++) {
            SourceBase source = (SourceBase) single.get(i);
            boolean lazy = engine.lazyPreparation;
            SourceHolder holder = new SourceHolder(source, lazy);
            added.add(holder);
            Object uid = holder.uid;
            MaskingSource masking = holder.source;
            holders.add(i, new HolderSnapshot(uid, masking));
        }
        // The shuffle order grows by exactly the number of holders added. Here that is one.
        engine.shuffleOrder = engine.shuffleOrder.withAdded(added.size());
        SourceShuffleOrder order = engine.shuffleOrder;
        SourceListTimeline timeline = new SourceListTimeline(holders, order);
        boolean empty = timeline.isEmpty();
        int windows = timeline.windowTotal;
        if (!empty && -1 >= windows) {
            throw new IllegalSeekPositionException();
        }
        int first = timeline.firstWindowIndex(engine.shuffleEnabled);
        PlaybackSnapshot masked = engine.maskTimeline(engine.playbackInfo, timeline, engine.periodPositionFor(timeline, first, -9223372036854775807L));
        int maskedState = masked.playbackState;
        // With a first window and a state other than IDLE, the state becomes BUFFERING (2) if that
        // window exists in the timeline, or ENDED (4) if not. Otherwise the masked state stays.
        PlaybackSnapshot updated = PlayerEngine.withPlaybackState(masked, first != -1 && maskedState != 1 ? !timeline.isEmpty() && first < windows ? 2 : 4 : maskedState);
        long startUs = MediaUtil.msToUs(-9223372036854775807L);
        SourceShuffleOrder orderNow = engine.shuffleOrder;
        engine.internalPlayer.handler.obtain(17, new SourceListUpdate(added, orderNow, first, startUs)).send();
        // A period transition is reported only when the period UID changed and the old timeline
        // was not empty.
        engine.updatePlaybackInfo(updated, 0, !engine.playbackInfo.periodId.periodUid.equals(updated.periodId.periodUid) && !engine.playbackInfo.timeline.isEmpty(), 4, engine.positionUsOf(updated), -1, false);
        DiagLog.logInternal("ExoPlayerImpl: setMediaSource() - media source set successfully", "/internal/message", "INTERNAL");
        return done;
    }
}
