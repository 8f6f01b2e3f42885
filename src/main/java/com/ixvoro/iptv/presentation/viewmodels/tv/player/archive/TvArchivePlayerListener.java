/*
 * Mirrors Media3 player events into the archive player view model. Playback state changes set its
 * buffering and playing flags and manage pendingJob: a buffering event cancels any running job and
 * launches a new one, and idle, ready and ended cancel it and set it to null. Errors clear
 * buffering and pin a fixed playback time, and seeks or other discontinuities refresh the
 * position. Track changes store audio and subtitle groups for later selection, while video track
 * and size callbacks only log, including a 4K check and heap usage.
 */
package com.ixvoro.iptv.presentation.viewmodels.tv.player.archive;

import androidx.media3.common.Tracks;
import androidx.media3.common.Player.Listener;
import androidx.media3.common.Player.PositionInfo;
import androidx.media3.common.Tracks.Group;
import androidx.media3.common.VideoSize;

import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;

import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO;
import androidx.lifecycle.ViewModelKt;

import logging.AppLogger;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Слушатель событий плеера для ViewModel архивного плеера.
 */
public final class TvArchivePlayerListener implements Listener {

    /**
     * The view model whose state fields every callback writes.
     */
    public final TvChannelShowArchivePlayerViewModel viewModel;

    public TvArchivePlayerListener(TvChannelShowArchivePlayerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // State codes 1 to 4 are Media3's IDLE, BUFFERING, READY and ENDED; other values are
        // logged with their number.
        String stateString;
        switch (playbackState) {
            case 1: stateString = "IDLE"; break;
            case 2: stateString = "BUFFERING"; break;
            case 3: stateString = "READY"; break;
            case 4: stateString = "ENDED"; break;
            default: stateString = "UNKNOWN(" + playbackState + ")"; break;
        }
        AppLogger.log("\ud83c\udfac Archive: Player state changed to " + stateString);

        // Buffering is true only for state 2, so leaving buffering for any state clears the flag.
        viewModel._bufferingState.setValue(playbackState == 2);
        // Playing needs both the READY state and a player reporting itself ready; a null player
        // yields false.
        viewModel.get_isPlaying().setValue(playbackState == 3 && viewModel.getPlayer() != null && viewModel.getPlayer().isPlaybackReady());

        switch (playbackState) {
            case 2: // STATE_BUFFERING
                // Repeated buffering events cancel and relaunch the job instead of stacking
                // several.
                Job existingJob = viewModel.pendingJob;
                if (existingJob != null) existingJob.cancel(null);
                viewModel.pendingJob = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, 
                    (scope, continuation) -> OnPlaybackStateChanged1Kt.onPlaybackStateChanged1(viewModel, continuation));
                break;
            case 3: // STATE_READY
                Job jobReady = viewModel.pendingJob;
                if (jobReady != null) jobReady.cancel(null);
                // The reference is nulled so a later buffering event finds nothing stale to
                // cancel.
                viewModel.pendingJob = null;
                AppLogger.logEvent("\u2705 Archive: Player is READY - playback should start", "/internal/message", "INTERNAL");
                break;
            case 4: // STATE_ENDED
                Job jobEnded = viewModel.pendingJob;
                if (jobEnded != null) jobEnded.cancel(null);
                viewModel.pendingJob = null;
                AppLogger.logEvent("\ud83d\udd1a Archive: Player ENDED - program finished", "/internal/message", "INTERNAL");
                break;
            // Idle clears the job without logging, unlike ready and ended.
            case 1: // STATE_IDLE
                Job jobIdle = viewModel.pendingJob;
                if (jobIdle != null) jobIdle.cancel(null);
                viewModel.pendingJob = null;
                break;
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        AppLogger.log("\u274c Archive player ERROR: " + error.getMessage());
        AppLogger.log("\u274c Archive error details: " + error.getCause());

        // The buffering flag is reset so it does not stay true after a failure.
        viewModel._bufferingState.setValue(false);
        String message = error.getMessage();
        TvShowDTO show = viewModel.currentShow;
        // The label falls back to the channel index when there is no show or title; with no show
        // and index 3 it reads "Channel 3".
        String channelTitle = (show == null || (channelTitle = show.title) == null) ? "Channel " + viewModel.currentChannelIndex : channelTitle;
        AppLogger.logError("ARCHIVE " + error.errorCode + ": " + message + " (" + channelTitle + ")");
        
        // The fixed time is now in whole seconds plus the time delta; 1000000 s with delta -3600
        // gives 996400.
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        viewModel.setFixedPlaybackTime(Long.valueOf(currentTimeSeconds + viewModel.getTimeDelta()));
        AppLogger.log("\ud83d\udd04 Archive: Error occurred, fixed time: " + viewModel.getFixedPlaybackTime());
    }

    @Override
    public void onTracksChanged(Tracks tracksInfo) {
        Intrinsics.checkNotNullParameter(tracksInfo, "tracks");
        
        // Type 2 is video; these groups are only logged.
        List<Group> videoGroups = new ArrayList<>();
        for (Object obj : tracksInfo.getGroups()) {
            Group it = (Group) obj;
            if (it.getType() == 2) videoGroups.add(it);
        }
        for (Group group : videoGroups) {
            // Each track in a group is logged with its index within that group.
            for (int i = 0; i < group.length; i++) {
                Format format = group.getTrackFormat(i);
                Intrinsics.checkNotNullExpressionValue(format, "group.getTrackFormat(i)");
                String mimeType = (format.sampleMimeType != null) ? format.sampleMimeType : "unknown";
                int bitrate = format.bitrate;
                String resolution = format.width + "x" + format.height;
                // Both dimensions must meet the 4K threshold; 3840x1600 is reported as Non-4K.
                String quality = (format.width >= 3840 && format.height >= 2160) ? "4K" : "Non-4K";
                AppLogger.log("\ud83c\udfac Archive: Video track " + i + ": " + mimeType + ", " + resolution + ", " + bitrate + "bps (" + quality + ")");
            }
        }

        // Type 1 is audio.
        List<Group> audioGroups = new ArrayList<>();
        for (Object obj : tracksInfo.getGroups()) {
            Group it = (Group) obj;
            if (it.getType() == 1) audioGroups.add(it);
        }
        // When no audio is found, availableAudioGroups keeps its previous value rather than being
        // emptied.
        if (!audioGroups.isEmpty()) {
            AppLogger.log("\ud83d\udd0a Archive: Found " + audioGroups.size() + " audio groups");
            viewModel.availableAudioGroups = audioGroups;
        } else {
            AppLogger.logEvent("\ud83d\udd0a Archive: No audio tracks found in current media", "/internal/message", "INTERNAL");
        }

        // Type 3 is text, used for subtitles.
        List<Group> subtitleGroups = new ArrayList<>();
        for (Object obj : tracksInfo.getGroups()) {
            Group it = (Group) obj;
            if (it.getType() == 3) subtitleGroups.add(it);
        }
        // Unlike audio, subtitles are always replaced, even by an empty list.
        viewModel.availableSubtitleGroups = subtitleGroups;
        if (!viewModel.availableSubtitleGroups.isEmpty()) {
            AppLogger.log("\ud83d\udcdd Archive: Found " + viewModel.availableSubtitleGroups.size() + " subtitle groups");
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Intrinsics.checkNotNullParameter(videoSize, "videoSize");
        int width = videoSize.width;
        int height = videoSize.height;
        
        // A zero height reports aspect ratio 0.0 instead of a float division giving Infinity or
        // NaN; 1920x1080 gives about 1.78.
        AppLogger.log("\ud83d\udcfa Archive: Video size changed to " + width + "x" + height + " (" + ((width >= 3840 && height >= 2160) ? "4K" : "Non-4K") + "), aspect ratio: " + ((height > 0) ? ((float) width / height) : 0.0f));
        
        if (width >= 3840 && height >= 2160) {
            AppLogger.logEvent("\ud83c\udfaf Archive: *** 4K ARCHIVE CONTENT DETECTED ***", "/internal/message", "INTERNAL");
            AppLogger.log("\ud83c\udfaf Archive: Resolution: " + width + "x" + height + ", Aspect ratio: " + ((height > 0) ? ((float) width / height) : 0.0f));

            Runtime runtime = Runtime.getRuntime();
            // Used heap is total minus free, and integer division truncates to whole megabytes.
            long usedMemory = runtime.totalMemory() - runtime.freeMemory();
            long usedMb = (usedMemory / 1024) / 1024;
            long maxMb = (runtime.maxMemory() / 1024) / 1024;
            // Available is measured against the maximum heap; with max 512 MB and used 430 MB it
            // is 82 MB, which triggers the warning below.
            long availableMb = maxMb - usedMb;
            
            AppLogger.log("\ud83c\udfaf Archive: Memory - Used: " + usedMb + "MB, Available: " + availableMb + "MB, Max: " + maxMb + "MB");
            if (availableMb < 100) {
                 AppLogger.log("\u26a0\ufe0f Archive: WARNING - Low memory for 4K! Available: " + availableMb + "MB (recommended: >100MB)");
            }
        }
    }

    @Override
    public void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {
        Intrinsics.checkNotNullParameter(oldPosition, "oldPosition");
        Intrinsics.checkNotNullParameter(newPosition, "newPosition");
        AppLogger.log("\ud83d\udd04 Archive: Position discontinuity - old: " + oldPosition.positionMs + ", new: " + newPosition.positionMs);
        // The position is refreshed for every discontinuity; the reason code is not checked.
        viewModel.updatePosition();
    }
}
