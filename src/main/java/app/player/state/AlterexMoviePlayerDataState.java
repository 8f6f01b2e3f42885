/*
 * Immutable snapshot of a movie player screen: the player and its type, playback and dialog flags,
 * screen-size and audio-track lists with selected indexes, progress-bar data, scroll state, the
 * movie and its URL. Every field is final, so a change means building a new instance, which
 * copyWith does from an existing state plus replacement values picked by a bit mask. toUiState
 * turns a snapshot into an AlterexMoviePlayerUiState for display. equals, hashCode and toString
 * all cover the same seventeen fields, so two states with equal contents compare equal.
 */
package app.player.state;

import app.player.logging.Player;

import com.ixvoro.iptv.framework.domain.model.dto.player.PlayerTimeBarDTO;
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexShowDTO_Num1;
import com.ixvoro.iptv.framework.util.player.PlayerType;
import com.ixvoro.iptv.framework.util.player.TrackUtils;

import timeformat.TimeFormatter;

import diagnostics.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import player.dto.PlayerScrollDTO;

import diagnostics.DiagnosticsLogger;

public final class AlterexMoviePlayerDataState {
    public final Player player;
    public final PlayerType playerType;
    public final boolean isPlayerPlaying;
    /**
     * copyWith has no parameter for this list, so it stays as it was when the state was first
     * constructed.
     */
    public final List screenSizeList;
    /**
     * Selected indexes live only in this data state; toUiState does not pass either of them on.
     */
    public final int selectedScreenSizeIndex;
    public final List tracksGroupList;
    public final int selectedAudioTrackIndex;
    /**
     * Source of the elapsed and remaining seconds and the progress value that toUiState reads;
     * must be non-null.
     */
    public final PlayerTimeBarDTO showProgressState;
    public final boolean toolBarVisibility;
    public final PlayerScrollDTO scrollState;
    /**
     * May be null; toUiState then falls back to an empty title.
     */
    public final AlterexShowDTO_Num1 movie;
    public final String showUrl;
    public final boolean isFavourite;
    public final boolean isShowExitDialog;
    public final boolean shouldRestoreExoPlayerVideoScale;
    public final boolean playbackFailed;
    public final boolean playbackEnded;

    /**
     * Kotlin's parameter checks reject null for playerType, both lists, showProgressState and
     * showUrl, while player, scrollState and movie may be null; list references are stored as
     * given, not copied.
     */
    public AlterexMoviePlayerDataState(Player player, PlayerType playerType, boolean isPlayerPlaying, List screenSizeList, int selectedScreenSizeIndex, List tracksGroupList, int selectedAudioTrackIndex, PlayerTimeBarDTO showProgressState, boolean toolBarVisibility, PlayerScrollDTO scrollState, AlterexShowDTO_Num1 movie, String showUrl, boolean isFavourite, boolean isShowExitDialog, boolean shouldRestoreExoPlayerVideoScale, boolean playbackFailed, boolean playbackEnded) {
        Intrinsics.checkNotNullParameter(playerType, "playerType");
        Intrinsics.checkNotNullParameter(screenSizeList, "screenSizeList");
        Intrinsics.checkNotNullParameter(tracksGroupList, "tracksGroupList");
        Intrinsics.checkNotNullParameter(showProgressState, "showProgressState");
        Intrinsics.checkNotNullParameter(showUrl, "showUrl");
        this.player = player;
        this.playerType = playerType;
        this.isPlayerPlaying = isPlayerPlaying;
        this.screenSizeList = screenSizeList;
        this.selectedScreenSizeIndex = selectedScreenSizeIndex;
        this.tracksGroupList = tracksGroupList;
        this.selectedAudioTrackIndex = selectedAudioTrackIndex;
        this.showProgressState = showProgressState;
        this.toolBarVisibility = toolBarVisibility;
        this.scrollState = scrollState;
        this.movie = movie;
        this.showUrl = showUrl;
        this.isFavourite = isFavourite;
        this.isShowExitDialog = isShowExitDialog;
        this.shouldRestoreExoPlayerVideoScale = shouldRestoreExoPlayerVideoScale;
        this.playbackFailed = playbackFailed;
        this.playbackEnded = playbackEnded;
    }

    // Each set bit in mask keeps the source state's value for the matching field.
    public static AlterexMoviePlayerDataState copyWith(AlterexMoviePlayerDataState alterexMoviePlayerDataState, Player player, PlayerType playerType, boolean isPlayerPlaying, ArrayList tracksGroupList, int selectedAudioTrackIndex, PlayerTimeBarDTO showProgressState, boolean toolBarVisibility, PlayerScrollDTO scrollState, AlterexShowDTO_Num1 movie, String showUrl, boolean isShowExitDialog, boolean playbackFailed, boolean playbackEnded, int mask) {
        // Bit 1<<n matches the n-th constructor parameter counting from 0, for example 1 = player,
        // 32 = tracksGroupList and 65536 = playbackEnded; mask 3 keeps player and playerType and
        // takes every other maskable field from the arguments. The source state must be non-null
        // because its fields are read unconditionally.
        Player newPlayer = (mask & 1) != 0 ? alterexMoviePlayerDataState.player : player;
        PlayerType newPlayerType = (mask & 2) != 0 ? alterexMoviePlayerDataState.playerType : playerType;
        boolean newIsPlayerPlaying = (mask & 4) != 0 ? alterexMoviePlayerDataState.isPlayerPlaying : isPlayerPlaying;
        // Screen sizes and their selected index are always taken from the source, so bits 8 and 16
        // have no effect.
        List newScreenSizeList = alterexMoviePlayerDataState.screenSizeList;
        int newSelectedScreenSizeIndex = alterexMoviePlayerDataState.selectedScreenSizeIndex;
        List newTracksGroupList = (mask & 32) != 0 ? alterexMoviePlayerDataState.tracksGroupList : tracksGroupList;
        int newSelectedAudioTrackIndex = (mask & 64) != 0 ? alterexMoviePlayerDataState.selectedAudioTrackIndex : selectedAudioTrackIndex;
        PlayerTimeBarDTO newShowProgressState = (mask & 128) != 0 ? alterexMoviePlayerDataState.showProgressState : showProgressState;
        boolean newToolBarVisibility = (mask & 256) != 0 ? alterexMoviePlayerDataState.toolBarVisibility : toolBarVisibility;
        PlayerScrollDTO newScrollState = (mask & 512) != 0 ? alterexMoviePlayerDataState.scrollState : scrollState;
        AlterexShowDTO_Num1 newMovie = (mask & 1024) != 0 ? alterexMoviePlayerDataState.movie : movie;
        String newShowUrl = (mask & 2048) != 0 ? alterexMoviePlayerDataState.showUrl : showUrl;
        // isFavourite is likewise copied unconditionally, so bit 4096 is not read.
        boolean newIsFavourite = alterexMoviePlayerDataState.isFavourite;
        boolean newIsShowExitDialog = (mask & 8192) != 0 ? alterexMoviePlayerDataState.isShowExitDialog : isShowExitDialog;
        // The scale-restore flag is also copied unconditionally; bit 16384 is not read.
        boolean newShouldRestoreExoPlayerVideoScale = alterexMoviePlayerDataState.shouldRestoreExoPlayerVideoScale;
        // The playbackFailed parameter itself is overwritten when bit 32768 asks to keep the
        // source value.
        if ((mask & 32768) != 0) {
            playbackFailed = alterexMoviePlayerDataState.playbackFailed;
        }
        // Going through the constructor re-applies its null checks, so a cleared bit combined with
        // a null playerType, tracksGroupList, showProgressState or showUrl argument fails here.
        return new AlterexMoviePlayerDataState(newPlayer, newPlayerType, newIsPlayerPlaying, newScreenSizeList, newSelectedScreenSizeIndex, newTracksGroupList, newSelectedAudioTrackIndex, newShowProgressState, newToolBarVisibility, newScrollState, newMovie, newShowUrl, newIsFavourite, newIsShowExitDialog, newShouldRestoreExoPlayerVideoScale, playbackFailed, (mask & 65536) != 0 ? alterexMoviePlayerDataState.playbackEnded : playbackEnded);
    }

    public final AlterexMoviePlayerUiState toUiState() {
        String title;
        AlterexShowDTO_Num1 movie = this.movie;
        // Falls back to an empty title when either the movie or its title is null, so the UI state
        // always gets a non-null movieTitle, which its hashCode depends on.
        if (movie == null || (title = movie.title) == null) {
            title = "";
        }
        String movieTitle = title;
        PlayerTimeBarDTO playerTimeBarDTO = this.showProgressState;
        // Both times go through TimeFormatter.formatSeconds, while the progress value is passed on
        // unchanged as timeBarProgress.
        String fromStartShowSec = TimeFormatter.formatSeconds(playerTimeBarDTO.getFromStartShowSec());
        String toEndShowSec = TimeFormatter.formatSeconds(playerTimeBarDTO.getToEndShowSec());
        long showProgressPermille = playerTimeBarDTO.getShowProgressPermille();
        PlayerScrollDTO playerScrollDTO = this.scrollState;
        // A null scroll state stays null. Track groups are converted by
        // TrackUtils.toAudioTrackDTOs, and the screen-size list is passed on by reference.
        return new AlterexMoviePlayerUiState(movieTitle, this.showUrl, fromStartShowSec, toEndShowSec, showProgressPermille, playerScrollDTO != null ? playerScrollDTO.toStateDTO() : null, this.isPlayerPlaying, this.player, this.playerType, this.toolBarVisibility, this.isFavourite, this.isShowExitDialog, TrackUtils.toAudioTrackDTOs(this.tracksGroupList), this.screenSizeList, this.shouldRestoreExoPlayerVideoScale, this.playbackFailed, this.playbackEnded);
    }

    /**
     * Value equality over all seventeen fields: Intrinsics.areEqual treats two nulls as equal,
     * playerType is compared with ==, and primitives are compared directly. A field added to the
     * class has to be added here, in hashCode and in toString.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AlterexMoviePlayerDataState)) {
            return false;
        }
        AlterexMoviePlayerDataState alterexMoviePlayerDataState = (AlterexMoviePlayerDataState) other;
        return Intrinsics.areEqual(this.player, alterexMoviePlayerDataState.player) && this.playerType == alterexMoviePlayerDataState.playerType && this.isPlayerPlaying == alterexMoviePlayerDataState.isPlayerPlaying && Intrinsics.areEqual(this.screenSizeList, alterexMoviePlayerDataState.screenSizeList) && this.selectedScreenSizeIndex == alterexMoviePlayerDataState.selectedScreenSizeIndex && Intrinsics.areEqual(this.tracksGroupList, alterexMoviePlayerDataState.tracksGroupList) && this.selectedAudioTrackIndex == alterexMoviePlayerDataState.selectedAudioTrackIndex && Intrinsics.areEqual(this.showProgressState, alterexMoviePlayerDataState.showProgressState) && this.toolBarVisibility == alterexMoviePlayerDataState.toolBarVisibility && Intrinsics.areEqual(this.scrollState, alterexMoviePlayerDataState.scrollState) && Intrinsics.areEqual(this.movie, alterexMoviePlayerDataState.movie) && Intrinsics.areEqual(this.showUrl, alterexMoviePlayerDataState.showUrl) && this.isFavourite == alterexMoviePlayerDataState.isFavourite && this.isShowExitDialog == alterexMoviePlayerDataState.isShowExitDialog && this.shouldRestoreExoPlayerVideoScale == alterexMoviePlayerDataState.shouldRestoreExoPlayerVideoScale && this.playbackFailed == alterexMoviePlayerDataState.playbackFailed && this.playbackEnded == alterexMoviePlayerDataState.playbackEnded;
    }

    /**
     * Folds the fields in declaration order with a multiplier of 31, in step with equals. A null
     * player, scrollState or movie contributes 0, each boolean contributes 1 or 0, and the last
     * field is added without a final multiply.
     */
    @Override
    public final int hashCode() {
        Player player = this.player;
        int result = (player == null ? 0 : player.hashCode()) * 31;
        result = (this.playerType.hashCode() + result) * 31;
        result = (result + (this.isPlayerPlaying ? 1 : 0)) * 31;
        // The helper calls take the running result and the multiplier 31, and their return value
        // becomes the new result at the same position in the chain.
        result = ErrorLogger.hashWith(this.screenSizeList, result, 31);
        result = DiagnosticsLogger.hashInt(this.selectedScreenSizeIndex, result, 31);
        result = ErrorLogger.hashWith(this.tracksGroupList, result, 31);
        result = DiagnosticsLogger.hashInt(this.selectedAudioTrackIndex, result, 31);
        result = (this.showProgressState.hashCode() + result) * 31;
        result = (result + (this.toolBarVisibility ? 1 : 0)) * 31;
        PlayerScrollDTO playerScrollDTO = this.scrollState;
        result = (result + (playerScrollDTO == null ? 0 : playerScrollDTO.hashCode())) * 31;
        AlterexShowDTO_Num1 movie = this.movie;
        result = (result + (movie != null ? movie.hashCode() : 0)) * 31;
        result = DiagnosticsLogger.hashString(this.showUrl, result, 31);
        result = (result + (this.isFavourite ? 1 : 0)) * 31;
        result = (result + (this.isShowExitDialog ? 1 : 0)) * 31;
        result = (result + (this.shouldRestoreExoPlayerVideoScale ? 1 : 0)) * 31;
        result = (result + (this.playbackFailed ? 1 : 0)) * 31;
        return result + (this.playbackEnded ? 1 : 0);
    }

    /**
     * Lists every field in declaration order under the label AlterexMoviePlayer_Data_StateModel
     * rather than the class name, which matters when searching logs.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AlterexMoviePlayer_Data_StateModel(player=");
        sb.append(this.player);
        sb.append(", playerType=");
        sb.append(this.playerType);
        sb.append(", isPlayerPlaying=");
        sb.append(this.isPlayerPlaying);
        sb.append(", screenSizeList=");
        sb.append(this.screenSizeList);
        sb.append(", selectedScreenSizeIndex=");
        sb.append(this.selectedScreenSizeIndex);
        sb.append(", tracksGroupList=");
        sb.append(this.tracksGroupList);
        sb.append(", selectedAudioTrackIndex=");
        sb.append(this.selectedAudioTrackIndex);
        sb.append(", showProgressState=");
        sb.append(this.showProgressState);
        sb.append(", toolBarVisibility=");
        sb.append(this.toolBarVisibility);
        sb.append(", scrollState=");
        sb.append(this.scrollState);
        sb.append(", movie=");
        sb.append(this.movie);
        sb.append(", showUrl=");
        sb.append(this.showUrl);
        sb.append(", isFavourite=");
        sb.append(this.isFavourite);
        sb.append(", isShowExitDialog=");
        sb.append(this.isShowExitDialog);
        sb.append(", shouldRestoreExoPlayerVideoScale=");
        sb.append(this.shouldRestoreExoPlayerVideoScale);
        sb.append(", playbackFailed=");
        sb.append(this.playbackFailed);
        sb.append(", playbackEnded=");
        // DiagnosticsLogger.appendAndClose appends the last flag and the closing parenthesis and
        // returns the finished string.
        return DiagnosticsLogger.appendAndClose(sb, this.playbackEnded, ")");
    }
}
