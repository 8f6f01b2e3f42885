/*
 * Holds the screen-ready counterpart of the player data state, filled in one call by
 * AlterexMoviePlayerDataState.toUiState with a title, two time strings, a long progress value,
 * optional scroll state, playback and dialog flags, the player with its type, and the audio-track
 * and screen-size lists. It has no logic beyond value semantics: equals, hashCode and toString
 * each cover the same seventeen fields, so two snapshots with the same contents compare equal and
 * hash alike.
 */
package app.player.state;

import app.player.logging.Player;

import com.ixvoro.iptv.framework.util.player.PlayerType;

import diagnostics.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import player.dto.PlayerScrollStateDTO;

import diagnostics.DiagnosticsLogger;

/**
 * Display-ready player state built by AlterexMoviePlayerDataState.toUiState(). Times are already
 * formatted strings, and the audio tracks are already converted to UI items.
 */
public final class AlterexMoviePlayerUiState {
    public final String movieTitle;
    public final String showUrl;
    public final String fromStartShowTime;
    public final String toEndShowTime;
    /**
     * Taken unchanged from PlayerTimeBarDTO.getShowProgressPermille.
     */
    public final long timeBarProgress;
    /**
     * Null when the data state had no scroll state.
     */
    public final PlayerScrollStateDTO scrollTimeValue;
    public final boolean isPlayerPlaying;
    public final Player player;
    public final PlayerType playerType;
    public final boolean toolBarVisibility;
    public final boolean isFavourite;
    public final boolean isShowExitDialog;
    /**
     * Items produced by TrackUtils.toAudioTrackDTOs; the constructor does not null-check this
     * list.
     */
    public final List playerAudioTrackList;
    /**
     * The same list reference the data state held as screenSizeList.
     */
    public final List playerScreenSizeList;
    public final boolean shouldRestoreExoPlayerVideoScale;
    public final boolean playbackFailed;
    public final boolean playbackEnded;

    /**
     * Only playerType and playerScreenSizeList are null-checked. movieTitle is not checked here,
     * yet hashCode dereferences it, so callers must pass a non-null title, as toUiState does with
     * its empty-string fallback.
     */
    public AlterexMoviePlayerUiState(String movieTitle, String showUrl, String fromStartShowTime, String toEndShowTime, long timeBarProgress, PlayerScrollStateDTO scrollTimeValue, boolean isPlayerPlaying, Player player, PlayerType playerType, boolean toolBarVisibility, boolean isFavourite, boolean isShowExitDialog, ArrayList playerAudioTrackList, List playerScreenSizeList, boolean shouldRestoreExoPlayerVideoScale, boolean playbackFailed, boolean playbackEnded) {
        Intrinsics.checkNotNullParameter(playerType, "playerType");
        Intrinsics.checkNotNullParameter(playerScreenSizeList, "playerScreenSizeList");
        this.movieTitle = movieTitle;
        this.showUrl = showUrl;
        this.fromStartShowTime = fromStartShowTime;
        this.toEndShowTime = toEndShowTime;
        this.timeBarProgress = timeBarProgress;
        this.scrollTimeValue = scrollTimeValue;
        this.isPlayerPlaying = isPlayerPlaying;
        this.player = player;
        this.playerType = playerType;
        this.toolBarVisibility = toolBarVisibility;
        this.isFavourite = isFavourite;
        this.isShowExitDialog = isShowExitDialog;
        this.playerAudioTrackList = playerAudioTrackList;
        this.playerScreenSizeList = playerScreenSizeList;
        this.shouldRestoreExoPlayerVideoScale = shouldRestoreExoPlayerVideoScale;
        this.playbackFailed = playbackFailed;
        this.playbackEnded = playbackEnded;
    }

    /**
     * Compares all seventeen fields. Strings, lists, scroll state and player go through the
     * null-safe Intrinsics.areEqual, playerType is compared with ==, and primitives are compared
     * directly.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AlterexMoviePlayerUiState)) {
            return false;
        }
        AlterexMoviePlayerUiState alterexMoviePlayerUiState = (AlterexMoviePlayerUiState) other;
        return Intrinsics.areEqual(this.movieTitle, alterexMoviePlayerUiState.movieTitle) && Intrinsics.areEqual(this.showUrl, alterexMoviePlayerUiState.showUrl) && Intrinsics.areEqual(this.fromStartShowTime, alterexMoviePlayerUiState.fromStartShowTime) && Intrinsics.areEqual(this.toEndShowTime, alterexMoviePlayerUiState.toEndShowTime) && this.timeBarProgress == alterexMoviePlayerUiState.timeBarProgress && Intrinsics.areEqual(this.scrollTimeValue, alterexMoviePlayerUiState.scrollTimeValue) && this.isPlayerPlaying == alterexMoviePlayerUiState.isPlayerPlaying && Intrinsics.areEqual(this.player, alterexMoviePlayerUiState.player) && this.playerType == alterexMoviePlayerUiState.playerType && this.toolBarVisibility == alterexMoviePlayerUiState.toolBarVisibility && this.isFavourite == alterexMoviePlayerUiState.isFavourite && this.isShowExitDialog == alterexMoviePlayerUiState.isShowExitDialog && Intrinsics.areEqual(this.playerAudioTrackList, alterexMoviePlayerUiState.playerAudioTrackList) && Intrinsics.areEqual(this.playerScreenSizeList, alterexMoviePlayerUiState.playerScreenSizeList) && this.shouldRestoreExoPlayerVideoScale == alterexMoviePlayerUiState.shouldRestoreExoPlayerVideoScale && this.playbackFailed == alterexMoviePlayerUiState.playbackFailed && this.playbackEnded == alterexMoviePlayerUiState.playbackEnded;
    }

    /**
     * Uses the same 31-multiplier chain as the data state, in declaration order. Every nullable
     * field except movieTitle is guarded and contributes 0 when null.
     */
    @Override
    public final int hashCode() {
        int result = this.movieTitle.hashCode() * 31;
        String showUrl = this.showUrl;
        result = (result + (showUrl == null ? 0 : showUrl.hashCode())) * 31;
        String fromStartShowTime = this.fromStartShowTime;
        result = (result + (fromStartShowTime == null ? 0 : fromStartShowTime.hashCode())) * 31;
        String toEndShowTime = this.toEndShowTime;
        result = (result + (toEndShowTime == null ? 0 : toEndShowTime.hashCode())) * 31;
        // timeBarProgress is a long, so it goes through DiagnosticsLogger.hashLong with the
        // running result instead of a plain addition.
        result = DiagnosticsLogger.hashLong(this.timeBarProgress, result, 31);
        PlayerScrollStateDTO playerScrollStateDTO = this.scrollTimeValue;
        result = (result + (playerScrollStateDTO == null ? 0 : playerScrollStateDTO.hashCode())) * 31;
        result = (result + (this.isPlayerPlaying ? 1 : 0)) * 31;
        Player player = this.player;
        result = (result + (player != null ? player.hashCode() : 0)) * 31;
        result = (this.playerType.hashCode() + result) * 31;
        result = (result + (this.toolBarVisibility ? 1 : 0)) * 31;
        result = (result + (this.isFavourite ? 1 : 0)) * 31;
        result = (result + (this.isShowExitDialog ? 1 : 0)) * 31;
        // Both lists are folded in by ErrorLogger.hashWith, in the same order in which equals
        // compares them.
        result = ErrorLogger.hashWith(this.playerAudioTrackList, result, 31);
        result = ErrorLogger.hashWith(this.playerScreenSizeList, result, 31);
        result = (result + (this.shouldRestoreExoPlayerVideoScale ? 1 : 0)) * 31;
        result = (result + (this.playbackFailed ? 1 : 0)) * 31;
        return result + (this.playbackEnded ? 1 : 0);
    }

    /**
     * The log label and the first key are the literal texts in the builder, not the class and
     * field names, so search logs for those exact strings.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AlterexMoviePlayer_UI_StateModel(movieTittle=");
        sb.append(this.movieTitle);
        sb.append(", showUrl=");
        sb.append(this.showUrl);
        sb.append(", fromStartShowTime=");
        sb.append(this.fromStartShowTime);
        sb.append(", toEndShowTime=");
        sb.append(this.toEndShowTime);
        sb.append(", timeBarProgress=");
        sb.append(this.timeBarProgress);
        sb.append(", scrollTimeValue=");
        sb.append(this.scrollTimeValue);
        sb.append(", isPlayerPlaying=");
        sb.append(this.isPlayerPlaying);
        sb.append(", player=");
        sb.append(this.player);
        sb.append(", playerType=");
        sb.append(this.playerType);
        sb.append(", toolBarVisibility=");
        sb.append(this.toolBarVisibility);
        sb.append(", isFavourite=");
        sb.append(this.isFavourite);
        sb.append(", isShowExitDialog=");
        sb.append(this.isShowExitDialog);
        sb.append(", playerAudioTrackList=");
        sb.append(this.playerAudioTrackList);
        sb.append(", playerScreenSizeList=");
        sb.append(this.playerScreenSizeList);
        sb.append(", shouldRestoreExoPlayerVideoScale=");
        sb.append(this.shouldRestoreExoPlayerVideoScale);
        sb.append(", playbackFailed=");
        sb.append(this.playbackFailed);
        sb.append(", playbackEnded=");
        // Closes with the last flag and a parenthesis, the same way the data state's toString
        // does.
        return DiagnosticsLogger.appendAndClose(sb, this.playbackEnded, ")");
    }
}
