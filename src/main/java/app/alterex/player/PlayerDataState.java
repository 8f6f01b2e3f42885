/*
 * Holds one immutable snapshot of the player screen: the player handle and type, the playing,
 * failed and ended flags, the screen size and audio track lists with their selected indexes,
 * time-bar progress, scroll state, show data, URL, season, episode, and the toolbar and exit
 * dialog flags. Callers change it with copy, which starts from an existing snapshot and uses the
 * bits of a mask to choose which fields keep their old values. toUiState turns a snapshot into a
 * PlayerUiState by formatting the times, building the episode label and converting track groups
 * into audio track entries. equals and hashCode cover all nineteen fields in constructor order, so
 * snapshots with equal values compare equal.
 */
package app.alterex.player;

import com.ixvoro.iptv.framework.domain.model.dto.player.PlayerTimeBarDTO;
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexShowDTO_Num1;
import com.ixvoro.iptv.framework.util.player.PlayerType;
import com.ixvoro.iptv.framework.util.player.TrackUtils;

import diagnostics.DiagnosticsLogger;
import timeformat.TimeFormatter;
import diagnostics.ErrorLogger;
import kotlin.jvm.internal.Intrinsics;
import app.player.logging.Player;
import player.dto.PlayerScrollDTO;
import player.dto.PlayerScrollStateDTO;

import java.util.ArrayList;
import java.util.List;

public final class PlayerDataState {
    /**
     * Nullable; toUiState reads its title for the UI and falls back to an empty string when it is
     * null.
     */
    public final AlterexShowDTO_Num1 movie;
    public final Player player;
    public final PlayerType playerType;
    /**
     * copy has no parameter for this list and always carries the source's list forward, so only
     * the constructor can set it.
     */
    public final List screenSizeList;
    public final List tracksGroupList;
    /**
     * toUiState passes neither this index nor selectedScreenSizeIndex on to the UI state; both
     * still count in equals and hashCode.
     */
    public final int selectedAudioTrackIndex;
    public final PlayerTimeBarDTO showProgressState;
    public final boolean toolBarVisibility;
    /**
     * Nullable; when it is null, the UI state gets a null scroll value instead of a converted one.
     */
    public final PlayerScrollDTO scrollState;
    public final String showUrl;
    public final boolean isFavourite;
    /**
     * The UI episode label uses only currentEpisode; the season counts in equals and hashCode but
     * toUiState does not show it.
     */
    public final int currentSeason;
    public final int currentEpisode;
    public final boolean isPlayerPlaying;
    public final int selectedScreenSizeIndex;
    public final boolean isShowExitDialog;
    public final boolean shouldRestoreExoPlayerVideoScale;
    public final boolean playbackFailed;
    public final boolean playbackEnded;

    /**
     * playerType, both lists, showProgressState and showUrl must be non-null; player, scrollState
     * and alterexShowDTO may be null.
     */
    public PlayerDataState(Player player, PlayerType playerType, boolean isPlayerPlaying, List screenSizeList, int selectedScreenSizeIndex, List tracksGroupList, int selectedAudioTrackIndex, PlayerTimeBarDTO showProgressState, boolean toolBarVisibility, PlayerScrollDTO playerScrollState, AlterexShowDTO_Num1 alterexShowDTO, String showUrl, boolean isFavourite, int currentSeason, int currentEpisode, boolean isShowExitDialog, boolean shouldRestoreExoPlayerVideoScale, boolean playbackFailed, boolean playbackEnded) {
        // These checks run before any field is assigned, so a null required argument throws at
        // once and no instance is returned.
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
        this.scrollState = playerScrollState;
        this.movie = alterexShowDTO;
        this.showUrl = showUrl;
        this.isFavourite = isFavourite;
        this.currentSeason = currentSeason;
        this.currentEpisode = currentEpisode;
        this.isShowExitDialog = isShowExitDialog;
        this.shouldRestoreExoPlayerVideoScale = shouldRestoreExoPlayerVideoScale;
        this.playbackFailed = playbackFailed;
        this.playbackEnded = playbackEnded;
    }

    // Each set bit in mask keeps the current value of the matching field instead of the passed one
    public static PlayerDataState copy(PlayerDataState playerDataState, Player player, PlayerType playerType, boolean isPlayerPlaying, ArrayList tracksGroupList, int selectedAudioTrackIndex, PlayerTimeBarDTO showProgressState, boolean toolBarVisibility, PlayerScrollDTO playerScrollState, AlterexShowDTO_Num1 alterexShowDTO, String showUrl, int currentSeason, int currentEpisode, boolean isShowExitDialog, boolean playbackFailed, boolean playbackEnded, int mask) {
        // Mask bits by field: 1 player, 2 playerType, 4 isPlayerPlaying, 32 tracksGroupList, 64
        // selectedAudioTrackIndex, 128 showProgressState, 256 toolBarVisibility, 512 scrollState,
        // 1024 movie, 2048 showUrl, 8192 currentSeason, 16384 currentEpisode, 32768
        // isShowExitDialog, 131072 playbackFailed, 262144 playbackEnded. For example, mask 3 (1 |
        // 2) keeps the old player and type and takes every other passed value, while mask 0 takes
        // every passed value.
        Player newPlayer = (mask & 1) != 0 ? playerDataState.player : player;
        PlayerType newPlayerType = (mask & 2) != 0 ? playerDataState.playerType : playerType;
        boolean newIsPlayerPlaying = (mask & 4) != 0 ? playerDataState.isPlayerPlaying : isPlayerPlaying;
        // The screen size list and its selected index have no parameters and no mask bit, so they
        // are always copied from the source; bits 8 and 16 have no effect.
        List screenSizeList = playerDataState.screenSizeList;
        int newSelectedScreenSizeIndex = playerDataState.selectedScreenSizeIndex;
        List newTracksGroupList = (mask & 32) != 0 ? playerDataState.tracksGroupList : tracksGroupList;
        int newSelectedAudioTrackIndex = (mask & 64) != 0 ? playerDataState.selectedAudioTrackIndex : selectedAudioTrackIndex;
        PlayerTimeBarDTO newShowProgressState = (mask & 128) != 0 ? playerDataState.showProgressState : showProgressState;
        boolean newToolBarVisibility = (mask & 256) != 0 ? playerDataState.toolBarVisibility : toolBarVisibility;
        PlayerScrollDTO newScrollState = (mask & 512) != 0 ? playerDataState.scrollState : playerScrollState;
        AlterexShowDTO_Num1 newMovie = (mask & 1024) != 0 ? playerDataState.movie : alterexShowDTO;
        String newShowUrl = (mask & 2048) != 0 ? playerDataState.showUrl : showUrl;
        // isFavourite is also always kept from the source, whatever the mask.
        boolean newIsFavourite = playerDataState.isFavourite;
        int newCurrentSeason = (mask & 8192) != 0 ? playerDataState.currentSeason : currentSeason;
        int newCurrentEpisode = (mask & 16384) != 0 ? playerDataState.currentEpisode : currentEpisode;
        boolean newIsShowExitDialog = (32768 & mask) != 0 ? playerDataState.isShowExitDialog : isShowExitDialog;
        // shouldRestoreExoPlayerVideoScale is always kept as well; no bit in the mask reaches it.
        boolean newShouldRestoreVideoScale = playerDataState.shouldRestoreExoPlayerVideoScale;
        boolean newPlaybackFailed = (mask & 131072) != 0 ? playerDataState.playbackFailed : playbackFailed;
        boolean newPlaybackEnded = (mask & 262144) != 0 ? playerDataState.playbackEnded : playbackEnded;
        playerDataState.getClass();
        // The checks run on the merged values. Passing null for showUrl with bit 2048 clear throws
        // here, but the same null with bit 2048 set is ignored because the source's URL is used.
        Intrinsics.checkNotNullParameter(newPlayerType, "playerType");
        Intrinsics.checkNotNullParameter(screenSizeList, "screenSizeList");
        Intrinsics.checkNotNullParameter(newTracksGroupList, "tracksGroupList");
        Intrinsics.checkNotNullParameter(newShowProgressState, "showProgressState");
        Intrinsics.checkNotNullParameter(newShowUrl, "showUrl");
        // Returns a new instance and leaves the source unchanged; lists and DTOs are passed by
        // reference, so both snapshots share them.
        return new PlayerDataState(newPlayer, newPlayerType, newIsPlayerPlaying, screenSizeList, newSelectedScreenSizeIndex, newTracksGroupList, newSelectedAudioTrackIndex, newShowProgressState, newToolBarVisibility, newScrollState, newMovie, newShowUrl, newIsFavourite, newCurrentSeason, newCurrentEpisode, newIsShowExitDialog, newShouldRestoreVideoScale, newPlaybackFailed, newPlaybackEnded);
    }

    /**
     * Each call repeats the formatting and the track conversion; nothing is cached between calls.
     */
    public final PlayerUiState toUiState() {
        String title;
        AlterexShowDTO_Num1 alterexShowDTO = this.movie;
        // Falls back to an empty string both when no show is set and when its title is null, so
        // the UI title is never null.
        if (alterexShowDTO == null || (title = alterexShowDTO.title) == null) {
            title = "";
        }
        long progressPermille = this.showProgressState.getShowProgressPermille();
        // TimeFormatter.formatSeconds turns the elapsed and remaining seconds from the time-bar
        // DTO into display strings.
        String fromStartShowTime = TimeFormatter.formatSeconds(this.showProgressState.getFromStartShowSec());
        String toEndShowTime = TimeFormatter.formatSeconds(this.showProgressState.getToEndShowSec());
        PlayerScrollDTO playerScrollState = this.scrollState;
        PlayerScrollStateDTO stateDTO = playerScrollState != null ? playerScrollState.toStateDTO() : null;
        // The label is the episode number followed by the word "серия". For example,
        // currentEpisode 4 gives "4 серия", and the season does not appear.
        String episodeLabel = this.currentEpisode + " серия";
        // Track groups go through TrackUtils.toAudioTrackDTOs, so the UI state holds audio track
        // entries and not the raw groups; the screen size list is passed on unchanged.
        ArrayList audioTracks = TrackUtils.toAudioTrackDTOs(this.tracksGroupList);
        List screenSizes = this.screenSizeList;
        boolean shouldRestoreVideoScale = this.shouldRestoreExoPlayerVideoScale;
        // Argument order must match the PlayerUiState constructor: the two time strings come
        // before the progress value, the reverse of the order in which they are computed above.
        return new PlayerUiState(title, this.showUrl, fromStartShowTime, toEndShowTime, progressPermille, stateDTO, this.isPlayerPlaying, this.player, this.playerType, this.toolBarVisibility, this.isFavourite, episodeLabel, this.isShowExitDialog, audioTracks, screenSizes, shouldRestoreVideoScale, this.playbackFailed, this.playbackEnded);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerDataState)) {
            return false;
        }
        PlayerDataState playerDataState = (PlayerDataState) obj;
        // Nullable fields and lists go through Intrinsics.areEqual, which treats two nulls as
        // equal and otherwise calls equals, so lists match element by element; playerType is
        // compared with ==, by identity.
        return Intrinsics.areEqual(this.player, playerDataState.player) && this.playerType == playerDataState.playerType && this.isPlayerPlaying == playerDataState.isPlayerPlaying && Intrinsics.areEqual(this.screenSizeList, playerDataState.screenSizeList) && this.selectedScreenSizeIndex == playerDataState.selectedScreenSizeIndex && Intrinsics.areEqual(this.tracksGroupList, playerDataState.tracksGroupList) && this.selectedAudioTrackIndex == playerDataState.selectedAudioTrackIndex && Intrinsics.areEqual(this.showProgressState, playerDataState.showProgressState) && this.toolBarVisibility == playerDataState.toolBarVisibility && Intrinsics.areEqual(this.scrollState, playerDataState.scrollState) && Intrinsics.areEqual(this.movie, playerDataState.movie) && Intrinsics.areEqual(this.showUrl, playerDataState.showUrl) && this.isFavourite == playerDataState.isFavourite && this.currentSeason == playerDataState.currentSeason && this.currentEpisode == playerDataState.currentEpisode && this.isShowExitDialog == playerDataState.isShowExitDialog && this.shouldRestoreExoPlayerVideoScale == playerDataState.shouldRestoreExoPlayerVideoScale && this.playbackFailed == playerDataState.playbackFailed && this.playbackEnded == playerDataState.playbackEnded;
    }

    @Override
    public final int hashCode() {
        Player player = this.player;
        // Each step multiplies the running value by 31 and adds the next field. Nulls add 0 and
        // booleans add 1 or 0, and the DiagnosticsLogger and ErrorLogger helpers receive the
        // field, the running value and 31, in the same field order as equals.
        int hashCode = (this.playerType.hashCode() + ((player == null ? 0 : player.hashCode()) * 31)) * 31;
        int tracksHash = ErrorLogger.hashList(this.tracksGroupList, DiagnosticsLogger.hashInt(this.selectedScreenSizeIndex, ErrorLogger.hashList(this.screenSizeList, (hashCode + (this.isPlayerPlaying ? 1 : 0)) * 31, 31), 31), 31);
        int progressHash = (this.showProgressState.hashCode() + DiagnosticsLogger.hashInt(this.selectedAudioTrackIndex, tracksHash, 31)) * 31;
        int toolBarHash = (progressHash + (this.toolBarVisibility ? 1 : 0)) * 31;
        PlayerScrollDTO playerScrollState = this.scrollState;
        int scrollHash = (toolBarHash + (playerScrollState == null ? 0 : playerScrollState.hashCode())) * 31;
        AlterexShowDTO_Num1 alterexShowDTO = this.movie;
        int urlHash = DiagnosticsLogger.hashString(this.showUrl, (scrollHash + (alterexShowDTO != null ? alterexShowDTO.hashCode() : 0)) * 31, 31);
        int episodeHash = DiagnosticsLogger.hashInt(this.currentEpisode, DiagnosticsLogger.hashInt(this.currentSeason, (urlHash + (this.isFavourite ? 1 : 0)) * 31, 31), 31);
        int exitDialogHash = (episodeHash + (this.isShowExitDialog ? 1 : 0)) * 31;
        int restoreScaleHash = (exitDialogHash + (this.shouldRestoreExoPlayerVideoScale ? 1 : 0)) * 31;
        int failedHash = (restoreScaleHash + (this.playbackFailed ? 1 : 0)) * 31;
        return failedHash + (this.playbackEnded ? 1 : 0);
    }

    @Override
    public final String toString() {
        // The output begins with a label that differs from the class name, so log searches must
        // use that label.
        StringBuilder builder = new StringBuilder("AlterexElviTor_Data_StateModel(player=");
        builder.append(this.player);
        builder.append(", playerType=");
        builder.append(this.playerType);
        builder.append(", isPlayerPlaying=");
        builder.append(this.isPlayerPlaying);
        builder.append(", screenSizeList=");
        builder.append(this.screenSizeList);
        builder.append(", selectedScreenSizeIndex=");
        builder.append(this.selectedScreenSizeIndex);
        builder.append(", tracksGroupList=");
        builder.append(this.tracksGroupList);
        builder.append(", selectedAudioTrackIndex=");
        builder.append(this.selectedAudioTrackIndex);
        builder.append(", showProgressState=");
        builder.append(this.showProgressState);
        builder.append(", toolBarVisibility=");
        builder.append(this.toolBarVisibility);
        builder.append(", scrollState=");
        builder.append(this.scrollState);
        builder.append(", movie=");
        builder.append(this.movie);
        builder.append(", showUrl=");
        builder.append(this.showUrl);
        builder.append(", isFavourite=");
        builder.append(this.isFavourite);
        builder.append(", currentSeason=");
        builder.append(this.currentSeason);
        builder.append(", currentEpisode=");
        builder.append(this.currentEpisode);
        builder.append(", isShowExitDialog=");
        builder.append(this.isShowExitDialog);
        builder.append(", shouldRestoreExoPlayerVideoScale=");
        builder.append(this.shouldRestoreExoPlayerVideoScale);
        builder.append(", playbackFailed=");
        builder.append(this.playbackFailed);
        builder.append(", playbackEnded=");
        // The last field and the closing parenthesis are handed to
        // DiagnosticsLogger.appendAndBuild, and its result is returned.
        return DiagnosticsLogger.appendAndBuild(builder, this.playbackEnded, ")");
    }
}
