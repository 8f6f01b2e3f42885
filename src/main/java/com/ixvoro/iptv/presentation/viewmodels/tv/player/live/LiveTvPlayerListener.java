/*
 * Relays Media3 player events into the live TV view model. A timed channel load is reported once,
 * by whichever comes first: a player error reports it as a stream error, or the first ready state
 * reports it as a view. Both paths clear channelLoadStartTime and currentChannelName afterwards.
 * Network and HTTP errors hand off to a retry coroutine and leave the UI flags as they are; other
 * errors clear them. Track changes log every group, store audio groups in the UI state and text
 * groups in defaultSubtitleTracks. Playback-state changes keep mediaJob alive only while
 * buffering, and every UI-state write is a compareAndSet retry loop.
 */
package com.ixvoro.iptv.presentation.viewmodels.tv.player.live;

import app.logging.loki.SimpleLogger;

import android.util.Log;

import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;

import model.channel.CurrentPlayingChannel;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import com.ixvoro.iptv.framework.util.logging.StructuredLogger;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.ArrayList;
import java.util.Iterator;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.flow.MutableStateFlow;

import playerstate.PlayerDataState;

import logging.AppLogger;

import diagnostics.DiagnosticsLogger;
import androidx.media3.common.Player.Listener;
import androidx.media3.common.Player.PositionInfo;
import androidx.media3.common.Tracks;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

import app.player.logging.Player;

import diagnostics.ErrorLogger;

public final class LiveTvPlayerListener implements Listener
{
    /**
     * Shared view model whose fields and flows every callback reads and writes.
     */
    public final TvChannelShowLivePlayerViewModel viewModel;

    public LiveTvPlayerListener(TvChannelShowLivePlayerViewModel tvChannelShowLivePlayerViewModel)
    {
        this.viewModel = tvChannelShowLivePlayerViewModel;
    }

    @Override
    public final void onPlayerError(PlaybackException error)
    {
        Intrinsics.checkNotNullParameter(error, "error");
        TvChannelShowLivePlayerViewModel viewModel = this.viewModel;
        boolean networkRetry = false;
        String errorType;

        // Reports only while a load is being timed, meaning a positive start time and a non-empty
        // channel name. Example: started at 10000 ms and now 12500 ms gives a loadDuration of
        // 2500.
        if (viewModel.channelLoadStartTime > 0 && viewModel.currentChannelName.length() > 0)
        {
            long loadDuration = System.currentTimeMillis() - viewModel.channelLoadStartTime;
            // Map the player's error code to a stream error category
            errorType = switch (error.errorCode)
            {
                case 2001 -> "STREAM_NETWORK_ERROR";
                case 2004 -> "STREAM_HTTP_ERROR";
                case 3001 -> "STREAM_FORMAT_ERROR";
                case 4001 -> "STREAM_DECODER_ERROR";
                default -> "STREAM_PLAYBACK_ERROR";
            };
            String channelName = viewModel.currentChannelName;
            CurrentPlayingChannel channel = viewModel.currentChannelState.getValue();
            // Falls back to a fixed text when the exception has no message.
            String errorMessage = error.getMessage() != null ? error.getMessage() : "Unknown player error";

            Intrinsics.checkNotNullParameter(channelName, "channelName");
            // A failure while logging is caught and written to Logcat, so the error handling below
            // still runs.
            try
            {
                StructuredLogger logger = SimpleLogger.structuredLogger;
                if (logger != null)
                {
                    // The structured report is sent only when the logger exists; the Logcat line
                    // below is written either way.
                    StructuredLogger.sendWithDefaults(logger, "/api/stream", "GET", 500, loadDuration, channelName, errorType, "Stream error: " + channelName + " - " + errorMessage, 128);
                }
                Log.e("SimpleLogger", "Stream error: " + channelName + " - " + errorMessage);
            } catch (Exception exception)
            {
                Log.e("SimpleLogger", "Error logging stream error", exception);
            }
            // Clearing both timing fields keeps onPlaybackStateChanged from also reporting this
            // load as a successful view.
            viewModel.channelLoadStartTime = 0;
            viewModel.currentChannelName = "";
        }

        // Codes 2001 and 2004, the network and HTTP categories above, start the retry coroutine
        // instead of resetting the UI.
        if (error.errorCode == 2001
                || error.errorCode == 2004)
        {
            networkRetry = true;
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> HandleNetworkErrorWithRetry1Kt.handleNetworkErrorWithRetry1(viewModel, continuation));
        }

        // Without a retry, loading and playing are cleared and the UI state is rebuilt through the
        // compare-and-set loop.
        if (!networkRetry)
        {
            viewModel.isLoadingState.setValue(false);
            viewModel.isPlayingState.setValue(false);

            MutableStateFlow mutableUiState = viewModel.mutableUiState;
            Object value;
            do
            {
                value = mutableUiState.getValue();
            } while (!mutableUiState.compareAndSet(value,
                    PlayerDataState.copyWith(
                            (PlayerDataState) value,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            false,
                            null,
                            0,
                            0L,
                            false,
                            false,
                            null,
                            false,
                            false,
                            134086399
                    )
            ));
        }
        // The log line records whether a retry was started.
        AppLogger.info(DiagnosticsLogger.buildMessage("Live TV: Player error - ", error.errorCode, ": ", error.getMessage(), ", retry: ").append(networkRetry).toString());
    }

    @Override
    public final void onTracksChanged(Tracks tracks)
    {
        Intrinsics.checkNotNullParameter(tracks, "tracks");
        // The first pass logs each group's type, track count and selection before the per-type
        // passes.
        DiagnosticsLogger.logCount("🎧 LiveTV: onTracksChanged called, total groups: ", tracks.getGroups().size());

        Iterable iterable = tracks.getGroups();
        Intrinsics.checkNotNullExpressionValue(iterable, "tracks.getGroups()");
        int index = 0;

        for (Object obj : iterable)
        {
            // pos is the next index. A negative index means the count wrapped past the int
            // maximum, and the Kotlin helper throws.
            int pos = index + 1;

            if (index < 0)
            {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            Tracks.Group group = (Tracks.Group) obj;
            String typeName = switch (group.getType())
            {
                case 1 -> "AUDIO";
                case 2 -> "VIDEO";
                case 3 -> "TEXT";
                // Types other than 1, 2 and 3 are shown as OTHER(n) with the raw type number.
                default -> ErrorLogger.formatType("OTHER(", group.getType(), ")");
            };

            int length = group.length;
            boolean selected = group.isSelected();

            AppLogger.info(DiagnosticsLogger.buildMessage("🎧 LiveTV: Group ", index, ": type=", typeName, ", length=").append(length).append(", isSelected=").append(selected).toString());
            index = pos;
        }

        Iterable videoSource = tracks.getGroups();
        Intrinsics.checkNotNullExpressionValue(videoSource, "tracks.getGroups()");
        ArrayList videoGroups = new ArrayList();

        for (Object obj : videoSource)
        {
            if (((Tracks.Group) obj).getType() == 2)
            {
                videoGroups.add(obj);
            }
        }

        Iterator iterator = videoGroups.iterator();

        while (iterator.hasNext())
        {
            Tracks.Group videoGroup = (Tracks.Group) iterator.next();
            int trackCount = videoGroup.length;

            for (int trackIndex = 0; trackIndex < trackCount; ++trackIndex)
            {
                Format format = videoGroup.getTrackFormat(trackIndex);
                Intrinsics.checkNotNullExpressionValue(format, "group.getTrackFormat(i)");

                // Codec comes from the codec string (format.codecs), or "unknown" when it is null.
                String codec = format.codecs != null ? format.codecs : "unknown";
                int bitrate = format.bitrate;
                String resolution = format.width + "x" + format.height;

                // Uses the same rule as onVideoSizeChanged: both width and height must reach
                // 3840x2160.
                boolean is4K = format.width >= 3840 && format.height >= 2160;
                String qualityLabel = is4K ? "4K" : "Non-4K";

                AppLogger.info(DiagnosticsLogger.buildMessage("🎬 LiveTV: Video track ", trackIndex, ": ", codec, ", ").append(resolution).append(", ").append(bitrate).append("bps (").append(qualityLabel).append(")").toString());
            }
        }

        Iterable audioSource = tracks.getGroups();
        Intrinsics.checkNotNullExpressionValue(audioSource, "tracks.getGroups()");
        ArrayList audioGroups = new ArrayList();

        for (Object obj : audioSource)
        {
            if (((Tracks.Group) obj).getType() == 1)
            {
                audioGroups.add(obj);
            }
        }

        if (!audioGroups.isEmpty())
        {
            AppLogger.info("🔊 LiveTV: Found " + audioGroups.size() + " audio tracks");
            int audioIndex = 0;

            for (Object groupObj : audioGroups)
            {
                int posx = audioIndex + 1;

                if (audioIndex < 0)
                {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                Tracks.Group audioGroup = (Tracks.Group) groupObj;
                // Only the first track of each audio group is read. A missing language shows as
                // "und" and a missing label as empty.
                Format format = audioGroup.getTrackFormat(0);
                Intrinsics.checkNotNullExpressionValue(format, "group.getTrackFormat(0)");

                String language = format.language != null ? format.language : "und";
                String trackLabel = format.label != null ? format.label : "";
                boolean isSelected = audioGroup.isSelected();

                AppLogger.info(DiagnosticsLogger.buildMessage("🔊 LiveTV: Audio track ", audioIndex, ": language='", language, "', label='").append(trackLabel).append("', selected=").append(isSelected).toString());
                audioIndex = posx;
            }

            // Stores the audio groups in the UI state. When there are none, the else branch only
            // logs and the previous list stays.
            MutableStateFlow mutableUiState = this.viewModel.mutableUiState;
            Object value;
            do
            {
                value = mutableUiState.getValue();
            } while (!mutableUiState.compareAndSet(value,
                    PlayerDataState.copyWith(
                            (PlayerDataState) value,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            false,
                            audioGroups,
                            0,
                            0L,
                            false,
                            false,
                            null,
                            false,
                            false,
                            134215679
                    )
            ));
        } else
        {
            AppLogger.logInternal("🔊 LiveTV: No audio tracks found", "/internal/message", "INTERNAL");
        }

        TvChannelShowLivePlayerViewModel viewModel = this.viewModel;
        Iterable textSource = tracks.getGroups();
        Intrinsics.checkNotNullExpressionValue(textSource, "tracks.getGroups()");
        ArrayList textGroups = new ArrayList();

        for (Object obj : textSource)
        {
            if (((Tracks.Group) obj).getType() == 3)
            {
                textGroups.add(obj);
            }
        }

        // Assigned directly and replaced even when empty; the check below only controls logging.
        viewModel.defaultSubtitleTracks = textGroups;
        if (!this.viewModel.defaultSubtitleTracks.isEmpty())
        {
            DiagnosticsLogger.logCountWithSuffix("📝 LiveTV: Found ", this.viewModel.defaultSubtitleTracks.size(), " subtitle groups");
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize)
    {
        Intrinsics.checkNotNullParameter(videoSize, "videoSize");
        int width = videoSize.width;
        int height = videoSize.height;
        String resolution = width + "x" + height;
        boolean is4K = width >= 3840 && height >= 2160;
        float aspectRatio = height > 0 ? (float) width / (float) height : 0.0F;
        AppLogger.info(DiagnosticsLogger.buildMessageArgs("📺 LiveTV: Video size changed to ", resolution, " (", is4K ? "4K" : "Non-4K", "), aspect ratio: ").append(aspectRatio).toString());
        if (is4K)
        {
            AppLogger.logInternal("🎯 LiveTV: *** 4K CHANNEL DETECTED ***", "/internal/message", "INTERNAL");
            AppLogger.info("🎯 LiveTV: Resolution: " + resolution + ", Aspect ratio: " + aspectRatio);
            // Estimates heap use as total minus free memory, converted to whole MB. Example: max
            // 512 MB with 430 MB used leaves 82 MB, which is below 100 and logs the warning.
            Runtime runtime = Runtime.getRuntime();
            long used = runtime.totalMemory() - runtime.freeMemory();
            long usedMb = used / 1024 / 1024;
            long maxMb = runtime.maxMemory() / 1024 / 1024;
            long available = maxMb - usedMb;

            AppLogger.info("🎯 LiveTV: Memory - Used: " + usedMb + "MB, Available: " + available + "MB, Max: " + maxMb + "MB");
            if (available < 100)
            {
                DiagnosticsLogger.logWarning("⚠️ LiveTV: WARNING - Low memory for 4K! Available: ", available, "MB (recommended: >100MB)");
            }
        }
    }

    @Override
    public final void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason)
    {
        Intrinsics.checkNotNullParameter(oldPosition, "oldPosition");
        Intrinsics.checkNotNullParameter(newPosition, "newPosition");
        // Any position jump, whatever the reason, refreshes the stored playback position through
        // the view model.
        viewModel.updatePlaybackPosition();
    }

    @Override
    public final void onPlaybackStateChanged(int state)
    {
        // State 2 is buffering. Playing requires ready (3) plus the wrapper's isPlaybackReady;
        // ExoPlayer.isPlaying is not consulted here.
        boolean isBuffering = state == 2;
        TvChannelShowLivePlayerViewModel viewModel = this.viewModel;
        Player livePlayer = viewModel.player;
        boolean isPlaying = state == 3 && livePlayer != null && livePlayer.isPlaybackReady();

        AppLogger.info("Live TV: onPlaybackStateChanged state=" + state + " (BUFFERING=" + isBuffering + ", PLAYING=" + isPlaying + ")");

        // Each buffering event cancels the previous mediaJob and launches a fresh one, so the
        // field holds at most one job. Any other state cancels and clears it.
        if (isBuffering)
        {
            Job job = viewModel.mediaJob;
            if (job != null)
            {
                job.cancel(null);
            }
            viewModel.mediaJob = BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> OnPlaybackStateChanged1Kt.onPlaybackStateChanged1(viewModel, continuation));
        } else
        {
            Job job = viewModel.mediaJob;
            if (job != null)
            {
                job.cancel(null);
            }
            viewModel.mediaJob = null;
        }

        // Only the first ready state after a channel switch reports a view with its load time.
        // Clearing the fields stops later ready states, such as after rebuffering, from reporting
        // again.
        if (state == 3 && viewModel.channelLoadStartTime > 0 && viewModel.currentChannelName.length() > 0)
        {
            long loadDuration = System.currentTimeMillis() - viewModel.channelLoadStartTime;
            String channelName = viewModel.currentChannelName;
            CurrentPlayingChannel channel = viewModel.currentChannelState.getValue();
            // Uses channel id 0 when no channel is set.
            int channelId = channel != null ? channel.channelId : 0;
            SimpleLogger.logChannelViewing$default(channelName, channelId, loadDuration, 4);
            viewModel.channelLoadStartTime = 0;
            viewModel.currentChannelName = "";
        }

        viewModel.isLoadingState.setValue(isBuffering);
        viewModel.isPlayingState.setValue(isPlaying);

        // Writes the same playing and buffering values into the UI state, retrying if another
        // writer changed it meanwhile.
        MutableStateFlow mutableUiState = viewModel.mutableUiState;
        Object value;
        do
        {
            value = mutableUiState.getValue();
        } while (!mutableUiState.compareAndSet(value,
                PlayerDataState.copyWith(
                        (PlayerDataState) value,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        isPlaying,
                        null,
                        0,
                        0L,
                        false,
                        isBuffering,
                        null,
                        false,
                        false,
                        134086399
                )
        ));
    }
}
