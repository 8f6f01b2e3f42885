package com.ixvoro.iptv.presentation.viewmodels.alterex.player.movie;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.jvm.internal.Intrinsics;

import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexShowDTO_Num1;
import com.bumptech.glide.e_2;

import coroutines.CoroutineLauncher;

import exo.ExoPlayerImpl;

import java.util.ArrayList;

import jobs.Job;

import kotlinx.coroutines.flow.MutableStateFlow;

import logging.AppLogger;

import diagnostics.DiagnosticsLogger;
import media.PlayerListener;
import media.TrackGroup;
import media.Tracks;
import media.VideoSize;

import app.player.state.AlterexMoviePlayerDataState;

import app.player.logging.Player;

import diagnostics.ErrorLogger;

/**
 * Forwards player callbacks for movies into the view model. LiveData is updated with postValue,
 * and the UI state flow is updated with compare-and-set loops.
 */
public final class AlterexMoviePlayerListener implements PlayerListener
{
    public final AlterexMoviePlayerViewModel movieViewModel;

    public AlterexMoviePlayerListener(AlterexMoviePlayerViewModel alterexMoviePlayerViewModel) {
        this.movieViewModel = alterexMoviePlayerViewModel;
    }

    @Override
    public final void onPlayerError(ExoPlaybackException exoPlaybackException) {
        Intrinsics.checkNotNullParameter(exoPlaybackException, "error");
        AlterexMoviePlayerViewModel alterexViewModel = this.movieViewModel;
        // An error stops loading, playing and the buffering job before the UI state is updated.
        alterexViewModel.isLoadingState.postValue(false);
        alterexViewModel.isPlayingState.postValue(false);
        Job job = alterexViewModel.playbackJob;
        if (job != null) {
            job.cancel(null);
        }

        alterexViewModel.playbackJob = null;
        AppLogger.info("❌ AlterexMovie: Player error - " + exoPlaybackException.errorCode + ": " + exoPlaybackException.getMessage());
        String errorMessage = exoPlaybackException.getMessage();
        AlterexShowDTO_Num1 item = (AlterexShowDTO_Num1)alterexViewModel.currentMovie.getValue();
        String movieTitle;
        // The fallback title is used both when there is no current movie and when the movie has a
        // null title.
        if (item == null || (movieTitle = item.title) == null) {
            movieTitle = "Unknown movie";
        }
        AppLogger.logPlaybackError("MOVIE", exoPlaybackException.errorCode, errorMessage, null, movieTitle, 8);
        MutableStateFlow mutableUiState = alterexViewModel.mutableUiState;
        Object value;
        // Compare-and-set loop: it retries until the update lands on the latest state. The bitmask
        // tells copyWith which fields to keep from the old value.
        do {
            value = mutableUiState.getValue();
        } while (!mutableUiState.compareAndSet(value,
                AlterexMoviePlayerDataState.copyWith((AlterexMoviePlayerDataState) value, null, null, false, null, 0, null, false, null, null, null, false, true, false,
                98303)));
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        Intrinsics.checkNotNullParameter(tracks, "tracks");
        Iterable videoSource = tracks.groups;
        Intrinsics.checkNotNullExpressionValue(videoSource, "tracks.groups");
        ArrayList videoGroups = new ArrayList();
        for (Object obj : videoSource) {
            if (((TrackGroup) obj).mediaTrackGroup.type == 2) {
                videoGroups.add(obj);
            }
        }

        for (Object groupObj : videoGroups) {
            TrackGroup videoGroup = (TrackGroup) groupObj;
            int trackCount = videoGroup.length;
            for (int i = 0; i < trackCount; i++) {
                Format format = videoGroup.getTrackFormat(i);
                Intrinsics.checkNotNullExpressionValue(format, "group.getTrackFormat(i)");
                String codec = format.k != null ? format.k : "unknown";
                int bitRate = format.bitrate;
                String resolution = format.width + "x" + format.height;
                AppLogger.info(DiagnosticsLogger.buildMessage("🎬 AlterexMovie: Video track ", i, ": ", codec, ", ").append(resolution).append(", ")
                        .append(bitRate).append("bps").toString());
            }
        }

        Iterable audioSource = tracks.groups;
        Intrinsics.checkNotNullExpressionValue(audioSource, "tracks.groups");
        ArrayList audioGroups = new ArrayList();
        for (Object obj : audioSource) {
            if (((TrackGroup) obj).mediaTrackGroup.type == 1) {
                audioGroups.add(obj);
            }
        }

        // Audio groups are published only when at least one exists. If none are found, the
        // previous list stays as it was.
        if (!audioGroups.isEmpty()) {
            DiagnosticsLogger.logCountWithSuffix("🔊 AlterexMovie: Found ", audioGroups.size(), " audio groups");
            MutableStateFlow mutableUiState = this.movieViewModel.mutableUiState;
            Object value;
            do {
                value = mutableUiState.getValue();
            } while (!mutableUiState.compareAndSet(value,
                    AlterexMoviePlayerDataState.copyWith((AlterexMoviePlayerDataState) value, null, null, false, audioGroups, 0, null, false, null, null, null, false, false, false,
                    131039)));
        }

        AlterexMoviePlayerViewModel alterexViewModel = this.movieViewModel;
        Iterable textSource = tracks.groups;
        Intrinsics.checkNotNullExpressionValue(textSource, "tracks.groups");
        ArrayList textGroups = new ArrayList();
        for (Object obj : textSource) {
            if (((TrackGroup) obj).mediaTrackGroup.type == 3) {
                textGroups.add(obj);
            }
        }

        // Replaced on every track change, so an empty list clears subtitle groups left from an
        // earlier stream.
        alterexViewModel.subtitleTracks = textGroups;
        if (!this.movieViewModel.subtitleTracks.isEmpty()) {
            DiagnosticsLogger.logCountWithSuffix("📝 AlterexMovie: Found ", this.movieViewModel.subtitleTracks.size(), " subtitle groups");
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoSize androidxVideoSize) {
        Intrinsics.checkNotNullParameter(androidxVideoSize, "videoSize");
        int width = androidxVideoSize.width;
        int height = androidxVideoSize.height;
        String resolution = width + "x" + height;
        boolean is4K = width >= 3840 && height >= 2160;
        // A zero height gives an aspect ratio of 0 instead of dividing by zero.
        float aspectRatio = height > 0 ? (float)width / (float)height : 0.0F;
        AppLogger.info(DiagnosticsLogger.buildMessageArgs("📺 AlterexMovie: Video size changed to ", resolution, " (", is4K ? "4K" : "Non-4K", "), aspect ratio: ").append(aspectRatio).toString());
        if (is4K) {
            ErrorLogger.reportFourK("🎯 AlterexMovie: 4K content detected! Resolution: ", resolution);
        }

    }

    @Override
    public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
        AlterexMoviePlayerViewModel alterexViewModel = this.movieViewModel;
        Player player = alterexViewModel.player;
        if (player != null) {
            ExoPlayer exoPlayer = player.exoPlayer;
            if (exoPlayer != null) {
                // Playing only while play is requested and playback has not ended
                alterexViewModel.isPlayingState.postValue(playWhenReady && ((ExoPlayerImpl) exoPlayer).getPlaybackState() != 4);
            }
        }
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        AlterexMoviePlayerViewModel alterexViewModel = this.movieViewModel;
        alterexViewModel.isLoadingState.postValue(state == 2);
        Player player = alterexViewModel.player;
        ExoPlayer exoPlayer = player != null ? player.exoPlayer : null;
        boolean exoIsPlaying = exoPlayer != null && ((ExoPlayerImpl) exoPlayer).isPlaying();
        boolean isPlaying;
        // While buffering, the player's own flag is used. When ready, the wrapper must agree that
        // it is playing. Every other state counts as not playing.
        if (state == 2) {
            isPlaying = exoIsPlaying;
        } else if (state == 3) {
            Player currentPlayer = alterexViewModel.player;
            isPlaying = exoIsPlaying && currentPlayer != null && currentPlayer.isPlaying();
        } else {
            isPlaying = false;
        }

        alterexViewModel.isPlayingState.postValue(isPlaying);
        switch (state) {
            case 2:
                // The buffering job is started only before the first READY state and only if no
                // job is already running. Rebuffering after playback has started does not launch
                // it again.
                if (!alterexViewModel.hasStarted && alterexViewModel.playbackJob == null) {
                    alterexViewModel.playbackJob = CoroutineLauncher.launch$default(
                            e_2.o(alterexViewModel),
                            null,
                            null,
                            new AlterexMoviePlayerViewModel$initializePlayer$2$onPlaybackStateChanged$1(alterexViewModel, null),
                            3
                    );
                }
                break;
            case 3:
                // After this point, later buffering never starts the job again.
                alterexViewModel.hasStarted = true;
                Job job = alterexViewModel.playbackJob;
                if (job != null) {
                    job.cancel(null);
                }
                alterexViewModel.playbackJob = null;
                break;
            case 4:
                // The end of the movie is handled only once, even if the ENDED state is reported
                // more than once.
                if (!alterexViewModel.playbackEnded) {
                    alterexViewModel.playbackEnded = true;
                    AppLogger.logInternal("🎬 AlterexMovie: STATE_ENDED — movie finished", "/internal/message", "INTERNAL");
                    // setValue is used here instead of postValue, so this call must run on the
                    // main thread.
                    alterexViewModel.isLoadingState.setValue(false);
                    MutableStateFlow mutableUiState = alterexViewModel.mutableUiState;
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
