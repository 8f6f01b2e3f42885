/*
 * Relays Media3 player events into the movie view model. Errors, track changes, video size,
 * play-when-ready flips and playback-state changes each update the model's loading and playing
 * flags, its data-state flow, or both, and write diagnostics. Loading work is tracked in the
 * model's loadJob: the first buffering before preparation starts one coroutine, and reaching ready
 * or hitting an error cancels and clears it. Every data-state write uses a read, copyWith,
 * compareAndSet loop, so a concurrent writer's change is not overwritten. The isEnded flag makes
 * end-of-playback handling run at most once while it stays set.
 */
package com.ixvoro.iptv.presentation.viewmodels.alterex.player.movie;

import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.internal.Intrinsics;

import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexShowDTO_Num1;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.ArrayList;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.flow.MutableStateFlow;

import logging.AppLogger;

import diagnostics.DiagnosticsLogger;
import androidx.media3.common.Player.Listener;
import androidx.media3.common.Tracks.Group;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

import app.player.state.AlterexMoviePlayerDataState;

import app.player.logging.Player;

import diagnostics.ErrorLogger;

public final class AlterexMoviePlayerListener implements Listener
{
    /**
     * Shared view model that every callback reads and writes; the listener holds no state of its
     * own.
     */
    public final AlterexMoviePlayerViewModel movieViewModel;

    public AlterexMoviePlayerListener(AlterexMoviePlayerViewModel alterexMoviePlayerViewModel) {
        this.movieViewModel = alterexMoviePlayerViewModel;
    }

    @Override
    public final void onPlayerError(PlaybackException exoPlaybackException) {
        // Throws if the player passes null, enforcing the Kotlin non-null contract.
        Intrinsics.checkNotNullParameter(exoPlaybackException, "error");
        AlterexMoviePlayerViewModel alterexViewModel = this.movieViewModel;
        // Both flags go false on any error, whatever the state was before.
        alterexViewModel.isLoading.postValue(false);
        alterexViewModel.isPlayingState.postValue(false);
        // Cancelling the pending load job stops it from running after the failure. Nulling the
        // field matters because onPlaybackStateChanged launches a new job only when loadJob is
        // null.
        Job job = alterexViewModel.loadJob;
        if (job != null) {
            job.cancel(null);
        }

        alterexViewModel.loadJob = null;
        AppLogger.info("❌ AlterexMovie: Player error - " + exoPlaybackException.errorCode + ": " + exoPlaybackException.getMessage());
        String errorMessage = exoPlaybackException.getMessage();
        // Falls back to "Unknown movie" when either the movie value or its title is null.
        AlterexShowDTO_Num1 item = (AlterexShowDTO_Num1)alterexViewModel.getMovie().getValue();
        String movieTitle;
        if (item == null || (movieTitle = item.title) == null) {
            movieTitle = "Unknown movie";
        }
        AppLogger.logPlaybackError("MOVIE", exoPlaybackException.errorCode, errorMessage, null, movieTitle, 8);
        MutableStateFlow mutableUiState = alterexViewModel.getDataState();
        Object value;
        // Reads the current state, builds a copy, and retries if another writer replaced the value
        // in between; the copyWith arguments are those this error path uses.
        do {
            value = mutableUiState.getValue();
        } while (!mutableUiState.compareAndSet(value,
                AlterexMoviePlayerDataState.copyWith((AlterexMoviePlayerDataState) value, null, null, false, null, 0, null, false, null, null, null, false, true, false,
                98303)));
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        Intrinsics.checkNotNullParameter(tracks, "tracks");
        // Groups are scanned three times, once per track type: 2 is video, 1 audio and 3 text in
        // Media3's track-type constants.
        Iterable videoSource = tracks.getGroups();
        Intrinsics.checkNotNullExpressionValue(videoSource, "tracks.groups");
        ArrayList videoGroups = new ArrayList();
        for (Object obj : videoSource) {
            if (((Group) obj).getType() == 2) {
                videoGroups.add(obj);
            }
        }

        for (Object groupObj : videoGroups) {
            Group videoGroup = (Group) groupObj;
            int trackCount = videoGroup.length;
            for (int i = 0; i < trackCount; i++) {
                Format format = videoGroup.getTrackFormat(i);
                Intrinsics.checkNotNullExpressionValue(format, "group.getTrackFormat(i)");
                // Codec comes from the sample MIME type, or "unknown" when it is null. Width,
                // height and bitrate can be Format.NO_VALUE (-1), which prints as e.g. "-1x-1".
                String codec = format.sampleMimeType != null ? format.sampleMimeType : "unknown";
                int bitRate = format.bitrate;
                String resolution = format.width + "x" + format.height;
                // The index i restarts at 0 for each video group, so two groups log repeated track
                // numbers.
                AppLogger.info(DiagnosticsLogger.buildMessage("🎬 AlterexMovie: Video track ", i, ": ", codec, ", ").append(resolution).append(", ")
                        .append(bitRate).append("bps").toString());
            }
        }

        Iterable audioSource = tracks.getGroups();
        Intrinsics.checkNotNullExpressionValue(audioSource, "tracks.groups");
        ArrayList audioGroups = new ArrayList();
        for (Object obj : audioSource) {
            if (((Group) obj).getType() == 1) {
                audioGroups.add(obj);
            }
        }

        // The audio list in the data state is replaced only when at least one audio group exists;
        // with none, the previous list stays.
        if (!audioGroups.isEmpty()) {
            DiagnosticsLogger.logCountWithSuffix("🔊 AlterexMovie: Found ", audioGroups.size(), " audio groups");
            MutableStateFlow mutableUiState = this.movieViewModel.getDataState();
            Object value;
            do {
                value = mutableUiState.getValue();
            } while (!mutableUiState.compareAndSet(value,
                    AlterexMoviePlayerDataState.copyWith((AlterexMoviePlayerDataState) value, null, null, false, audioGroups, 0, null, false, null, null, null, false, false, false,
                    131039)));
        }

        AlterexMoviePlayerViewModel alterexViewModel = this.movieViewModel;
        Iterable textSource = tracks.getGroups();
        Intrinsics.checkNotNullExpressionValue(textSource, "tracks.groups");
        ArrayList textGroups = new ArrayList();
        for (Object obj : textSource) {
            if (((Group) obj).getType() == 3) {
                textGroups.add(obj);
            }
        }

        // Unlike audio, the subtitle list is always replaced, even with an empty list.
        alterexViewModel.setSubtitleTracks(textGroups);
        if (!this.movieViewModel.getSubtitleTracks().isEmpty()) {
            DiagnosticsLogger.logCountWithSuffix("📝 AlterexMovie: Found ", this.movieViewModel.getSubtitleTracks().size(), " subtitle groups");
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoSize androidxVideoSize) {
        Intrinsics.checkNotNullParameter(androidxVideoSize, "videoSize");
        int width = androidxVideoSize.width;
        int height = androidxVideoSize.height;
        String resolution = width + "x" + height;
        // Both dimensions must reach 3840x2160; 3840x1600 counts as Non-4K. Aspect ratio example:
        // 1920x1080 gives 1.7777778; a zero height yields 0.0 instead of dividing by zero.
        boolean is4K = width >= 3840 && height >= 2160;
        float aspectRatio = height > 0 ? (float)width / (float)height : 0.0F;
        AppLogger.info(DiagnosticsLogger.buildMessageArgs("📺 AlterexMovie: Video size changed to ", resolution, " (", is4K ? "4K" : "Non-4K", "), aspect ratio: ").append(aspectRatio).toString());
        if (is4K) {
            ErrorLogger.reportFourK("🎯 AlterexMovie: 4K content detected! Resolution: ", resolution);
        }

    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        AlterexMoviePlayerViewModel alterexViewModel = this.movieViewModel;
        // Updates nothing unless both the wrapper and its inner ExoPlayer exist.
        Player player = alterexViewModel.player;
        if (player != null) {
            ExoPlayer exoPlayer = player.player;
            if (exoPlayer != null) {
                // Playing only while play is requested and playback has not ended
                alterexViewModel.isPlayingState.postValue(playWhenReady && exoPlayer.getPlaybackState() != 4);
            }
        }
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        AlterexMoviePlayerViewModel alterexViewModel = this.movieViewModel;
        // State 2 is buffering, the only state that reports loading.
        alterexViewModel.isLoading.postValue(state == 2);
        Player player = alterexViewModel.player;
        ExoPlayer exoPlayer = player != null ? player.player : null;
        boolean exoIsPlaying = exoPlayer != null && exoPlayer.isPlaying();
        boolean isPlaying;
        // Buffering mirrors ExoPlayer.isPlaying. Ready (3) also requires the wrapper's
        // isPlaybackReady. Idle and ended report not playing.
        if (state == 2) {
            isPlaying = exoIsPlaying;
        } else if (state == 3) {
            Player currentPlayer = alterexViewModel.player;
            isPlaying = exoIsPlaying && currentPlayer != null && currentPlayer.isPlaybackReady();
        } else {
            isPlaying = false;
        }

        alterexViewModel.isPlayingState.postValue(isPlaying);
        switch (state) {
            case 2:
                // Launches only during buffering before the first ready state, and only when no
                // job is pending. Repeated buffering events therefore don't stack coroutines, and
                // rebuffering after preparation starts none.
                if (!alterexViewModel.isPrepared && alterexViewModel.loadJob == null) {
                    alterexViewModel.loadJob = BuildersKt.launch(
                            ViewModelKt.getViewModelScope(alterexViewModel),
                            EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT,
                            (scope, continuation) -> OnPlaybackStateChanged1Kt.onPlaybackStateChanged1(alterexViewModel, continuation)
                    );
                }
                break;
            case 3:
                // Ready marks the model prepared, which blocks later launches, and cancels the
                // pending load job.
                alterexViewModel.isPrepared = true;
                Job job = alterexViewModel.loadJob;
                if (job != null) {
                    job.cancel(null);
                }
                alterexViewModel.loadJob = null;
                break;
            case 4:
                // The isEnded guard keeps repeated ended callbacks from logging and rewriting the
                // state again.
                if (!alterexViewModel.isEnded) {
                    alterexViewModel.isEnded = true;
                    AppLogger.logInternal("🎬 AlterexMovie: STATE_ENDED — movie finished", "/internal/message", "INTERNAL");
                    alterexViewModel.isLoading.setValue(false);
                    MutableStateFlow mutableUiState = alterexViewModel.getDataState();
                    Object value;
                    do {
                        value = mutableUiState.getValue();
                    } while (!mutableUiState.compareAndSet(value,
                            AlterexMoviePlayerDataState.copyWith((AlterexMoviePlayerDataState) value, null, null, false, null, 0, null, false, null, null, null, false,
                            false, true, 65535)));
                }
                break;
            default:
                break;
        }

    }
}
