package com.ixvoro.iptv.presentation.viewmodels.tv.player.archive;

import a1.a1_2;
import a1.b1_2;
import a1.e1_2;
import a1.n0_2;
import a1.o0_2;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.ExoPlaybackException;

import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO;
import com.bumptech.glide.e_2;

import logging.AppLogger;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import qc.q0_2;

/**
 * Слушатель событий плеера для ViewModel архивного плеера.
 */
public final class TvArchivePlayerListener implements n0_2 {

    public final TvChannelShowArchivePlayerViewModel viewModel;

    public TvArchivePlayerListener(TvChannelShowArchivePlayerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void w(int playbackState) {
        // The codes 1 to 4 follow Media3's Player STATE_IDLE, STATE_BUFFERING, STATE_READY and
        // STATE_ENDED; any other value is logged as UNKNOWN(n).
        String stateString;
        switch (playbackState) {
            case 1: stateString = "IDLE"; break;
            case 2: stateString = "BUFFERING"; break;
            case 3: stateString = "READY"; break;
            case 4: stateString = "ENDED"; break;
            default: stateString = "UNKNOWN(" + playbackState + ")"; break;
        }
        AppLogger.log("\ud83c\udfac Archive: Player state changed to " + stateString);

        viewModel.isBuffering.k(playbackState == 2);
        // READY alone does not mean playing: the player must also be present and report true from
        // f().
        viewModel.isPlaying.k(playbackState == 3 && viewModel.player != null && viewModel.player.f());

        switch (playbackState) {
            // Each buffering event replaces the pending buffering job instead of stacking jobs.
            case 2: // STATE_BUFFERING
                q0_2 existingJob = viewModel.bufferingJob;
                if (existingJob != null) existingJob.e(null);
                viewModel.bufferingJob = b4.a_2.D(e_2.o(viewModel), null, null, 
                    new TvChannelShowArchivePlayerViewModel$initializePlayer$1$onPlaybackStateChanged$1(viewModel, null), 3);
                break;
            // Leaving BUFFERING through READY, ENDED or IDLE cancels the buffering job and clears
            // the reference.
            case 3: // STATE_READY
                q0_2 jobReady = viewModel.bufferingJob;
                if (jobReady != null) jobReady.e(null);
                viewModel.bufferingJob = null;
                AppLogger.logEvent("\u2705 Archive: Player is READY - playback should start", "/internal/message", "INTERNAL");
                break;
            case 4: // STATE_ENDED
                q0_2 jobEnded = viewModel.bufferingJob;
                if (jobEnded != null) jobEnded.e(null);
                viewModel.bufferingJob = null;
                AppLogger.logEvent("\ud83d\udd1a Archive: Player ENDED - program finished", "/internal/message", "INTERNAL");
                break;
            case 1: // STATE_IDLE
                q0_2 jobIdle = viewModel.bufferingJob;
                if (jobIdle != null) jobIdle.e(null);
                viewModel.bufferingJob = null;
                break;
        }
    }

    @Override
    public void E(ExoPlaybackException error) {
        AppLogger.log("\u274c Archive player ERROR: " + error.getMessage());
        AppLogger.log("\u274c Archive error details: " + error.getCause());

        // After an error the buffering indicator is always cleared, so it cannot stay stuck on.
        viewModel.isBuffering.k(false);
        String message = error.getMessage();
        TvShowDTO show = viewModel.show;
        // When the show or its title is missing, the fallback name uses the channel id, for
        // example "Channel 42".
        String channelTitle = (show == null || (channelTitle = show.title) == null) ? "Channel " + viewModel.channelId : channelTitle;
        AppLogger.logError("ARCHIVE", error.r, message, channelTitle, null, 16);
        
        // The fixed time is taken in seconds, shifted by timeOffset: with the clock at 1000000 s
        // and an offset of -3600, it becomes 996400.
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        viewModel.fixedTime = Long.valueOf(currentTimeSeconds + viewModel.timeOffset);
        AppLogger.log("\ud83d\udd04 Archive: Error occurred, fixed time: " + viewModel.fixedTime);
    }

    @Override
    public void H(b1_2 tracksInfo) {
        Intrinsics.checkNotNullParameter(tracksInfo, "tracks");
        
        // Groups are picked by track type: 2 is video, 1 is audio and 3 is text, following
        // Media3's C.TRACK_TYPE values.
        List<a1_2> videoGroups = new ArrayList<>();
        for (Object obj : tracksInfo.a) {
            a1_2 it = (a1_2) obj;
            if (it.b.c == 2) videoGroups.add(it);
        }
        for (a1_2 group : videoGroups) {
            for (int i = 0; i < group.a; i++) {
                Format format = group.a(i);
                Intrinsics.checkNotNullExpressionValue(format, "group.getTrackFormat(i)");
                String mimeType = (format.k != null) ? format.k : "unknown";
                int bitrate = format.j;
                String resolution = format.v + "x" + format.w;
                // A track counts as 4K only when both sides reach 3840x2160, so a 3840x1600 track
                // is logged as Non-4K.
                String quality = (format.v >= 3840 && format.w >= 2160) ? "4K" : "Non-4K";
                AppLogger.log("\ud83c\udfac Archive: Video track " + i + ": " + mimeType + ", " + resolution + ", " + bitrate + "bps (" + quality + ")");
            }
        }

        List<a1_2> audioGroups = new ArrayList<>();
        for (Object obj : tracksInfo.a) {
            a1_2 it = (a1_2) obj;
            if (it.b.c == 1) audioGroups.add(it);
        }
        // When the new media has no audio, the earlier audio groups are kept; subtitle groups, by
        // contrast, are always replaced, even with an empty list.
        if (!audioGroups.isEmpty()) {
            AppLogger.log("\ud83d\udd0a Archive: Found " + audioGroups.size() + " audio groups");
            viewModel.audioGroups = audioGroups;
        } else {
            AppLogger.logEvent("\ud83d\udd0a Archive: No audio tracks found in current media", "/internal/message", "INTERNAL");
        }

        List<a1_2> subtitleGroups = new ArrayList<>();
        for (Object obj : tracksInfo.a) {
            a1_2 it = (a1_2) obj;
            if (it.b.c == 3) subtitleGroups.add(it);
        }
        viewModel.subtitleGroups = subtitleGroups;
        if (!viewModel.subtitleGroups.isEmpty()) {
            AppLogger.log("\ud83d\udcdd Archive: Found " + viewModel.subtitleGroups.size() + " subtitle groups");
        }
    }

    @Override
    public void a(e1_2 videoSize) {
        Intrinsics.checkNotNullParameter(videoSize, "videoSize");
        int width = videoSize.a;
        int height = videoSize.b;
        
        // The height check avoids a division by zero before the size is known; 1920x1080 gives a
        // ratio of about 1.78.
        AppLogger.log("\ud83d\udcfa Archive: Video size changed to " + width + "x" + height + " (" + ((width >= 3840 && height >= 2160) ? "4K" : "Non-4K") + "), aspect ratio: " + ((height > 0) ? ((float) width / height) : 0.0f));
        
        if (width >= 3840 && height >= 2160) {
            AppLogger.logEvent("\ud83c\udfaf Archive: *** 4K ARCHIVE CONTENT DETECTED ***", "/internal/message", "INTERNAL");
            AppLogger.log("\ud83c\udfaf Archive: Resolution: " + width + "x" + height + ", Aspect ratio: " + ((height > 0) ? ((float) width / height) : 0.0f));

            Runtime runtime = Runtime.getRuntime();
            long usedMemory = runtime.totalMemory() - runtime.freeMemory();
            // Usage is measured against maxMemory, the heap limit, rather than totalMemory: with a
            // 256 MB limit and 180 MB used, 76 MB count as available, which is below the 100 MB
            // threshold.
            long usedMb = (usedMemory / 1024) / 1024;
            long maxMb = (runtime.maxMemory() / 1024) / 1024;
            long availableMb = maxMb - usedMb;
            
            AppLogger.log("\ud83c\udfaf Archive: Memory - Used: " + usedMb + "MB, Available: " + availableMb + "MB, Max: " + maxMb + "MB");
            if (availableMb < 100) {
                 AppLogger.log("\u26a0\ufe0f Archive: WARNING - Low memory for 4K! Available: " + availableMb + "MB (recommended: >100MB)");
            }
        }
    }

    @Override
    public void v(int reason, o0_2 oldPosition, o0_2 newPosition) {
        Intrinsics.checkNotNullParameter(oldPosition, "oldPosition");
        Intrinsics.checkNotNullParameter(newPosition, "newPosition");
        AppLogger.log("\ud83d\udd04 Archive: Position discontinuity - old: " + oldPosition.f + ", new: " + newPosition.f);
        // Every discontinuity, whatever the reason, is passed on to the view model after logging.
        viewModel.handlePositionDiscontinuity();
    }
}
