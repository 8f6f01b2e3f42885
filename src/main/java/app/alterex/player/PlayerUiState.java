/*
 * Holds the display-ready form of the player state as built by PlayerDataState.toUiState: title,
 * URL, formatted elapsed and remaining times, a progress number, the scroll value, the episode
 * label, the audio track and screen size lists, and the player handle, type and flags. It only
 * stores values and does no formatting itself. equals and hashCode take all eighteen fields into
 * account in one shared order, so two UI states built from equal data compare equal.
 */
package app.alterex.player;

import com.ixvoro.iptv.framework.util.player.PlayerType;

import diagnostics.DiagnosticsLogger;
import diagnostics.ErrorLogger;
import kotlin.jvm.internal.Intrinsics;
import app.player.logging.Player;
import player.dto.PlayerScrollStateDTO;

import java.util.ArrayList;
import java.util.List;

// Модель состояния для PLAYER
public final class PlayerUiState {
    /**
     * Never null when built by toUiState, which substitutes an empty string, but the constructor
     * itself accepts null.
     */
    public final String movieTitle;
    public final String showUrl;
    public final String fromStartShowTime;
    public final String toEndShowTime;
    /**
     * Copied from the permille progress value of the time-bar DTO.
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
    /**
     * Holds the whole label, such as "4 серия", not a bare number; the constructor rejects null.
     */
    public final String currentEpisodeNumber;
    public final boolean isShowExitDialog;
    /**
     * Entries made by TrackUtils.toAudioTrackDTOs from the track groups; the constructor does not
     * null-check it, unlike the screen size list.
     */
    public final List playerAudioTrackList;
    public final List playerScreenSizeList;
    public final boolean shouldRestoreExoPlayerVideoScale;
    public final boolean playbackFailed;
    public final boolean playbackEnded;

    public PlayerUiState(String movieTitle, String showUrl, String fromStartShowTime, String toEndShowTime, long timeBarProgress, PlayerScrollStateDTO scrollTimeValue, boolean isPlayerPlaying, Player player, PlayerType playerType, boolean toolBarVisibility, boolean isFavourite, String currentEpisodeNumber, boolean isShowExitDialog, ArrayList playerAudioTrackList, List playerScreenSizeList, boolean shouldRestoreExoPlayerVideoScale, boolean playbackFailed, boolean playbackEnded) {
        // Only playerType, the episode label and the screen size list are checked. The string
        // fields, scroll value, player and audio track list may be null, which is why hashCode
        // guards the strings, scroll value and player.
        Intrinsics.checkNotNullParameter(playerType, "playerType");
        Intrinsics.checkNotNullParameter(currentEpisodeNumber, "currentEpisodeNumber");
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
        this.currentEpisodeNumber = currentEpisodeNumber;
        this.isShowExitDialog = isShowExitDialog;
        this.playerAudioTrackList = playerAudioTrackList;
        this.playerScreenSizeList = playerScreenSizeList;
        this.shouldRestoreExoPlayerVideoScale = shouldRestoreExoPlayerVideoScale;
        this.playbackFailed = playbackFailed;
        this.playbackEnded = playbackEnded;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerUiState)) {
            return false;
        }
        PlayerUiState playerUiState = (PlayerUiState) obj;
        // Strings, the scroll value, the player and the lists go through Intrinsics.areEqual, so
        // nulls compare without failing; timeBarProgress is compared as a plain long, and
        // playerType with ==.
        return Intrinsics.areEqual(this.movieTitle, playerUiState.movieTitle) && Intrinsics.areEqual(this.showUrl, playerUiState.showUrl) && Intrinsics.areEqual(this.fromStartShowTime, playerUiState.fromStartShowTime) && Intrinsics.areEqual(this.toEndShowTime, playerUiState.toEndShowTime) && this.timeBarProgress == playerUiState.timeBarProgress && Intrinsics.areEqual(this.scrollTimeValue, playerUiState.scrollTimeValue) && this.isPlayerPlaying == playerUiState.isPlayerPlaying && Intrinsics.areEqual(this.player, playerUiState.player) && this.playerType == playerUiState.playerType && this.toolBarVisibility == playerUiState.toolBarVisibility && this.isFavourite == playerUiState.isFavourite && Intrinsics.areEqual(this.currentEpisodeNumber, playerUiState.currentEpisodeNumber) && this.isShowExitDialog == playerUiState.isShowExitDialog && Intrinsics.areEqual(this.playerAudioTrackList, playerUiState.playerAudioTrackList) && Intrinsics.areEqual(this.playerScreenSizeList, playerUiState.playerScreenSizeList) && this.shouldRestoreExoPlayerVideoScale == playerUiState.shouldRestoreExoPlayerVideoScale && this.playbackFailed == playerUiState.playbackFailed && this.playbackEnded == playerUiState.playbackEnded;
    }

    @Override
    public final int hashCode() {
        // The hash starts from movieTitle, null-guarded like the other strings, and the
        // fields follow in the same order as equals.
        int hashCode = (this.movieTitle == null ? 0 : this.movieTitle.hashCode()) * 31;
        String url = this.showUrl;
        int urlHash = (hashCode + (url == null ? 0 : url.hashCode())) * 31;
        String startTime = this.fromStartShowTime;
        int startHash = (urlHash + (startTime == null ? 0 : startTime.hashCode())) * 31;
        String endTime = this.toEndShowTime;
        // The end time is folded in first, then timeBarProgress goes to DiagnosticsLogger.hashLong
        // with the running value and 31.
        int progressHash = DiagnosticsLogger.hashLong(this.timeBarProgress, (startHash + (endTime == null ? 0 : endTime.hashCode())) * 31, 31);
        PlayerScrollStateDTO playerScrollStateDTO = this.scrollTimeValue;
        int scrollHash = (progressHash + (playerScrollStateDTO == null ? 0 : playerScrollStateDTO.hashCode())) * 31;
        int playingHash = (scrollHash + (this.isPlayerPlaying ? 1 : 0)) * 31;
        Player player = this.player;
        // The player is folded in before playerType, matching the order in equals, and a null
        // player adds 0.
        int playerTypeHash = (this.playerType.hashCode() + ((playingHash + (player == null ? 0 : player.hashCode())) * 31)) * 31;
        int toolBarHash = (playerTypeHash + (this.toolBarVisibility ? 1 : 0)) * 31;
        int episodeHash = DiagnosticsLogger.hashString(this.currentEpisodeNumber, (toolBarHash + (this.isFavourite ? 1 : 0)) * 31, 31);
        // The audio track list is folded before the screen size list, both through
        // ErrorLogger.hashList.
        int listsHash = ErrorLogger.hashList(this.playerScreenSizeList, ErrorLogger.hashList(this.playerAudioTrackList, (episodeHash + (this.isShowExitDialog ? 1 : 0)) * 31, 31), 31);
        int restoreScaleHash = (listsHash + (this.shouldRestoreExoPlayerVideoScale ? 1 : 0)) * 31;
        int failedHash = (restoreScaleHash + (this.playbackFailed ? 1 : 0)) * 31;
        // The last boolean is added without a final multiply by 31, the same way PlayerDataState
        // ends its hash.
        return failedHash + (this.playbackEnded ? 1 : 0);
    }

    @Override
    public final String toString() {
        // The text starts with a label that is not the class name, and each field follows as
        // name=value, separated by commas.
        StringBuilder builder = new StringBuilder("AlterexElviTor_UI_StateModel(movieTittle=");
        builder.append(this.movieTitle);
        builder.append(", showUrl=");
        builder.append(this.showUrl);
        builder.append(", fromStartShowTime=");
        builder.append(this.fromStartShowTime);
        builder.append(", toEndShowTime=");
        builder.append(this.toEndShowTime);
        builder.append(", timeBarProgress=");
        builder.append(this.timeBarProgress);
        builder.append(", scrollTimeValue=");
        builder.append(this.scrollTimeValue);
        builder.append(", isPlayerPlaying=");
        builder.append(this.isPlayerPlaying);
        builder.append(", player=");
        builder.append(this.player);
        builder.append(", playerType=");
        builder.append(this.playerType);
        builder.append(", toolBarVisibility=");
        builder.append(this.toolBarVisibility);
        builder.append(", isFavourite=");
        builder.append(this.isFavourite);
        builder.append(", currentEpisodeNumber=");
        builder.append(this.currentEpisodeNumber);
        builder.append(", isShowExitDialog=");
        builder.append(this.isShowExitDialog);
        builder.append(", playerAudioTrackList=");
        builder.append(this.playerAudioTrackList);
        builder.append(", playerScreenSizeList=");
        builder.append(this.playerScreenSizeList);
        builder.append(", shouldRestoreExoPlayerVideoScale=");
        builder.append(this.shouldRestoreExoPlayerVideoScale);
        builder.append(", playbackFailed=");
        builder.append(this.playbackFailed);
        builder.append(", playbackEnded=");
        return DiagnosticsLogger.appendAndBuild(builder, this.playbackEnded, ")");
    }
}
