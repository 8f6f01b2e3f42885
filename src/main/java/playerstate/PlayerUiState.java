/*
 * Carries the formatted, display-ready values of the player screen, as built by
 * PlayerDataState.toUiState. It holds strings, flags, lists and player references that are already
 * prepared, and does no formatting of its own. equals compares every field, so a freshly built
 * state differs from the previous one whenever any displayed text changes, such as the HH:mm clock
 * or the elapsed time.
 */
package playerstate;

import com.ixvoro.iptv.framework.util.player.PlayerType;

import diagnostics.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.player.logging.Player;

import player.dto.PlayerScrollStateDTO;

import diagnostics.DiagnosticsLogger;

public final class PlayerUiState {
    /**
     * Channel number and title, or the title alone when the number is not positive.
     */
    public final String channelInfo;
    /**
     * Never null: either start time plus title or the fixed placeholder used when no show is
     * known.
     */
    public final String currentProgramTittle;
    /**
     * Null both when there is no show and when the info text is blank.
     */
    public final String currentProgramInfo;
    /**
     * Filled from the channel's archive URL, not from show data.
     */
    public final String showUrl;
    /**
     * Null when no show is known; there is no placeholder for it.
     */
    public final String nextProgramTittle;
    /**
     * Formatted elapsed and remaining times; each is "00:00" when no time bar exists.
     */
    public final String fromStartShowTime;
    public final String toEndShowTime;
    /**
     * Boxed value that is 0, not null, when there is no time bar, although the type allows null.
     */
    public final Long timeBarProgress;
    public final Player player;
    public final PlayerType playerType;
    /**
     * Null when the source state had no scroll data.
     */
    public final PlayerScrollStateDTO scrollTimeValue;
    public final boolean isPlayerPlaying;
    public final boolean isChannelFavourite;
    /**
     * Audio track entries built from the track groups by TrackUtils.
     */
    public final List playerAudioTrackList;
    public final List playerScreenSizeList;
    /**
     * Already formatted as HH:mm in the device zone, unlike the epoch-seconds value in
     * PlayerDataState.
     */
    public final String currentTime;
    public final boolean isAppHidden;
    public final boolean isPlayerBuffering;
    public final boolean isAgeDialogVisible;
    public final String enteredDigits;
    public final boolean hasArchive;
    public final boolean shouldRestoreExoPlayerVideoScale;
    public final boolean showPlaybackErrorNotification;
    public final String playbackErrorMessage;
    public final boolean toolBarVisibility;
    public final boolean shouldRestoreFocus;

    /**
     * Five parameters throw at once when null; the audio track list arrives as an ArrayList but is
     * stored as a plain List and is not checked for null.
     */
    public PlayerUiState(String channelInfo, String currentProgramTittle, String currentProgramInfo, String showUrl, String nextProgramTittle, String fromStartShowTime, String toEndShowTime, Long timeBarProgress, Player player, PlayerType playerType, PlayerScrollStateDTO scrollTimeValue, boolean isPlayerPlaying, boolean isChannelFavourite, ArrayList playerAudioTrackList, List playerScreenSizeList, String currentTime, boolean isAppHidden, boolean isPlayerBuffering, boolean isAgeDialogVisible, String enteredDigits, boolean hasArchive, boolean shouldRestoreExoPlayerVideoScale, boolean showPlaybackErrorNotification, String playbackErrorMessage, boolean toolBarVisibility, boolean shouldRestoreFocus) {
        Intrinsics.checkNotNullParameter(channelInfo, "channelInfo");
        Intrinsics.checkNotNullParameter(currentProgramTittle, "currentProgramTittle");
        Intrinsics.checkNotNullParameter(playerType, "playerType");
        Intrinsics.checkNotNullParameter(playerScreenSizeList, "playerScreenSizeList");
        Intrinsics.checkNotNullParameter(enteredDigits, "enteredDigits");
        this.channelInfo = channelInfo;
        this.currentProgramTittle = currentProgramTittle;
        this.currentProgramInfo = currentProgramInfo;
        this.showUrl = showUrl;
        this.nextProgramTittle = nextProgramTittle;
        this.fromStartShowTime = fromStartShowTime;
        this.toEndShowTime = toEndShowTime;
        this.timeBarProgress = timeBarProgress;
        this.player = player;
        this.playerType = playerType;
        this.scrollTimeValue = scrollTimeValue;
        this.isPlayerPlaying = isPlayerPlaying;
        this.isChannelFavourite = isChannelFavourite;
        this.playerAudioTrackList = playerAudioTrackList;
        this.playerScreenSizeList = playerScreenSizeList;
        this.currentTime = currentTime;
        this.isAppHidden = isAppHidden;
        this.isPlayerBuffering = isPlayerBuffering;
        this.isAgeDialogVisible = isAgeDialogVisible;
        this.enteredDigits = enteredDigits;
        this.hasArchive = hasArchive;
        this.shouldRestoreExoPlayerVideoScale = shouldRestoreExoPlayerVideoScale;
        this.showPlaybackErrorNotification = showPlaybackErrorNotification;
        this.playbackErrorMessage = playbackErrorMessage;
        this.toolBarVisibility = toolBarVisibility;
        this.shouldRestoreFocus = shouldRestoreFocus;
    }

    /**
     * Returns false at the first differing field, in declaration order; enum fields are compared
     * by identity, everything else by value with null equal only to null.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerUiState)) {
            return false;
        }
        PlayerUiState playerUiState = (PlayerUiState) obj;
        if (!Intrinsics.areEqual(this.channelInfo, playerUiState.channelInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currentProgramTittle, playerUiState.currentProgramTittle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currentProgramInfo, playerUiState.currentProgramInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.showUrl, playerUiState.showUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nextProgramTittle, playerUiState.nextProgramTittle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.fromStartShowTime, playerUiState.fromStartShowTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.toEndShowTime, playerUiState.toEndShowTime)) {
            return false;
        }
        // The boxed progress values are compared by value, so two separate Long objects holding 0
        // still match.
        if (!Intrinsics.areEqual(this.timeBarProgress, playerUiState.timeBarProgress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.player, playerUiState.player)) {
            return false;
        }
        if (this.playerType != playerUiState.playerType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.scrollTimeValue, playerUiState.scrollTimeValue)) {
            return false;
        }
        if (this.isPlayerPlaying != playerUiState.isPlayerPlaying) {
            return false;
        }
        if (this.isChannelFavourite != playerUiState.isChannelFavourite) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playerAudioTrackList, playerUiState.playerAudioTrackList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playerScreenSizeList, playerUiState.playerScreenSizeList)) {
            return false;
        }
        // Comparing the formatted clock string means two states a minute apart are unequal even if
        // nothing else changed.
        if (!Intrinsics.areEqual(this.currentTime, playerUiState.currentTime)) {
            return false;
        }
        if (this.isAppHidden != playerUiState.isAppHidden) {
            return false;
        }
        if (this.isPlayerBuffering != playerUiState.isPlayerBuffering) {
            return false;
        }
        if (this.isAgeDialogVisible != playerUiState.isAgeDialogVisible) {
            return false;
        }
        if (!Intrinsics.areEqual(this.enteredDigits, playerUiState.enteredDigits)) {
            return false;
        }
        if (this.hasArchive != playerUiState.hasArchive) {
            return false;
        }
        if (this.shouldRestoreExoPlayerVideoScale != playerUiState.shouldRestoreExoPlayerVideoScale) {
            return false;
        }
        if (this.showPlaybackErrorNotification != playerUiState.showPlaybackErrorNotification) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playbackErrorMessage, playerUiState.playbackErrorMessage)) {
            return false;
        }
        if (this.toolBarVisibility != playerUiState.toolBarVisibility) {
            return false;
        }
        return this.shouldRestoreFocus == playerUiState.shouldRestoreFocus;
    }

    /**
     * Mixes fields in the same order as equals with multiplier 31; each nullable field adds 0 when
     * absent.
     */
    @Override
    public final int hashCode() {
        // Starts from channelInfo and then folds in the program title with a helper, both of which
        // are non-null.
        int programHash = DiagnosticsLogger.hashString(this.currentProgramTittle, this.channelInfo.hashCode() * 31, 31);
        String str = this.currentProgramInfo;
        int hashCode = (programHash + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.showUrl;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.nextProgramTittle;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.fromStartShowTime;
        int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.toEndShowTime;
        int hashCode5 = (hashCode4 + (str5 == null ? 0 : str5.hashCode())) * 31;
        Long progress = this.timeBarProgress;
        int hashCode6 = (hashCode5 + (progress == null ? 0 : progress.hashCode())) * 31;
        Player player = this.player;
        // playerType is an enum, so its identity-based hash makes the total vary between process
        // runs; it should not be persisted.
        int hashCode7 = (this.playerType.hashCode() + ((hashCode6 + (player == null ? 0 : player.hashCode())) * 31)) * 31;
        PlayerScrollStateDTO playerScrollStateDTO = this.scrollTimeValue;
        int hashCode8 = (hashCode7 + (playerScrollStateDTO == null ? 0 : playerScrollStateDTO.hashCode())) * 31;
        int flagsHash = (((hashCode8 + (this.isPlayerPlaying ? 1 : 0)) * 31) + (this.isChannelFavourite ? 1 : 0)) * 31;
        // Audio tracks come first, then screen sizes, then the clock string, each folded in by a
        // helper with multiplier 31.
        int timeHash = DiagnosticsLogger.hashString(this.currentTime, ErrorLogger.hashList(this.playerScreenSizeList, ErrorLogger.hashList(this.playerAudioTrackList, flagsHash, 31), 31), 31);
        int stateHash = (((((timeHash + (this.isAppHidden ? 1 : 0)) * 31) + (this.isPlayerBuffering ? 1 : 0)) * 31) + (this.isAgeDialogVisible ? 1 : 0)) * 31;
        int digitsHash = DiagnosticsLogger.hashString(this.enteredDigits, stateHash, 31);
        // hasArchive and the two restore and notification flags each add 0 or 1 before the next
        // multiply by 31.
        int errorHash = (((((digitsHash + (this.hasArchive ? 1 : 0)) * 31) + (this.shouldRestoreExoPlayerVideoScale ? 1 : 0)) * 31) + (this.showPlaybackErrorNotification ? 1 : 0)) * 31;
        String str6 = this.playbackErrorMessage;
        int messageHash = (errorHash + (str6 != null ? str6.hashCode() : 0)) * 31;
        // The final flag is added without a trailing multiply, so shouldRestoreFocus shifts the
        // result by exactly 1.
        return ((messageHash + (this.toolBarVisibility ? 1 : 0)) * 31) + (this.shouldRestoreFocus ? 1 : 0);
    }

    /**
     * Lists every field by name in declaration order for logs.
     */
    @Override
    public final String toString() {
        // The printed label is not the class name, so log searches must use this text.
        StringBuilder sb = new StringBuilder("TvChannelShowLivePlayer_UI_StateModel(channelInfo=");
        sb.append(this.channelInfo);
        sb.append(", currentProgramTittle=");
        sb.append(this.currentProgramTittle);
        sb.append(", currentProgramInfo=");
        sb.append(this.currentProgramInfo);
        sb.append(", showUrl=");
        sb.append(this.showUrl);
        sb.append(", nextProgramTittle=");
        sb.append(this.nextProgramTittle);
        sb.append(", fromStartShowTime=");
        sb.append(this.fromStartShowTime);
        sb.append(", toEndShowTime=");
        sb.append(this.toEndShowTime);
        sb.append(", timeBarProgress=");
        sb.append(this.timeBarProgress);
        sb.append(", player=");
        sb.append(this.player);
        sb.append(", playerType=");
        sb.append(this.playerType);
        sb.append(", scrollTimeValue=");
        sb.append(this.scrollTimeValue);
        sb.append(", isPlayerPlaying=");
        sb.append(this.isPlayerPlaying);
        sb.append(", isChannelFavourite=");
        sb.append(this.isChannelFavourite);
        sb.append(", playerAudioTrackList=");
        sb.append(this.playerAudioTrackList);
        sb.append(", playerScreenSizeList=");
        sb.append(this.playerScreenSizeList);
        sb.append(", currentTime=");
        sb.append(this.currentTime);
        sb.append(", isAppHidden=");
        sb.append(this.isAppHidden);
        sb.append(", isPlayerBuffering=");
        sb.append(this.isPlayerBuffering);
        sb.append(", isAgeDialogVisible=");
        sb.append(this.isAgeDialogVisible);
        sb.append(", enteredDigits=");
        sb.append(this.enteredDigits);
        sb.append(", hasArchive=");
        sb.append(this.hasArchive);
        sb.append(", shouldRestoreExoPlayerVideoScale=");
        sb.append(this.shouldRestoreExoPlayerVideoScale);
        sb.append(", showPlaybackErrorNotification=");
        sb.append(this.showPlaybackErrorNotification);
        sb.append(", playbackErrorMessage=");
        sb.append(this.playbackErrorMessage);
        sb.append(", toolBarVisibility=");
        sb.append(this.toolBarVisibility);
        sb.append(", shouldRestoreFocus=");
        // The last flag and the closing parenthesis are handed to a helper instead of being
        // appended here.
        return DiagnosticsLogger.finishString(sb, this.shouldRestoreFocus, ")");
    }
}
