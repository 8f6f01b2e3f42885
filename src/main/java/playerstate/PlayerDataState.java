/*
 * Holds the full state of the player screen as one value and turns it into the display-ready
 * PlayerUiState. Changes go through copyWith, which builds a new instance from an old one plus a
 * bitmask that decides, field by field, whether the old value or the argument wins. Fields missing
 * from copyWith's parameters always carry over unchanged. toUiState formats channel and program
 * titles, time-bar texts, the wall clock and the audio tracks, and leaves out fields the UI does
 * not receive. equals, hashCode and toString each cover all 27 fields.
 */
package playerstate;

import android.content.res.Resources;

import com.ixvoro.iptv.framework.data.enums.TvChannelShowLivePlayerErrorType;
import com.ixvoro.iptv.framework.domain.model.dto.player.PlayerTimeBarDTO;
import com.ixvoro.iptv.framework.util.player.PlayerType;
import com.ixvoro.iptv.framework.util.player.TrackUtils;

import app.tv.model.TvChannelPlayingDto;
import app.tv.model.TvChannelShowPlayingDto;

import diagnostics.ErrorLogger;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import app.player.logging.Player;

import player.dto.PlayerScrollDTO;
import player.dto.PlayerScrollStateDTO;

import timeformat.TimeFormatter;

import logging.AppLogger;

import diagnostics.DiagnosticsLogger;

public final class PlayerDataState {
    public final Resources resources;
    public final TvChannelPlayingDto currentChannelData;
    public final TvChannelShowPlayingDto currentShowData;
    public final PlayerTimeBarDTO showProgressState;
    public final PlayerScrollDTO scrollState;
    /**
     * Never reaches PlayerUiState; toUiState does not read it, so it only matters to equals,
     * hashCode, copyWith and toString.
     */
    public final List todayEpg;
    public final Player player;
    public final PlayerType playerType;
    public final boolean isPlayerPlaying;
    public final List screenSizeList;
    /**
     * copyWith cannot change this index or genreId and sortValue, and toUiState does not pass them
     * on, so a new value needs a direct constructor call.
     */
    public final int selectedScreenSizeIndex;
    public final List tracksGroupList;
    public final int selectedAudioTrackIndex;
    public final int genreId;
    public final int sortValue;
    /**
     * Read by toUiState as seconds since the epoch, not milliseconds, before it is turned into an
     * HH:mm clock string.
     */
    public final long currentTime;
    public final boolean isAppHidden;
    public final boolean isPlayerBuffering;
    public final boolean isAgeDialogVisible;
    public final boolean isValidPasswordEntered;
    public final String enteredDigits;
    /**
     * Must be non-null, but toUiState never passes it to PlayerUiState, so it affects only
     * equality, hashing and the debug string.
     */
    public final TvChannelShowLivePlayerErrorType playerErrorHandleStatus;
    public final boolean shouldRestoreExoPlayerVideoScale;
    public final boolean showPlaybackErrorNotification;
    public final String playbackErrorMessage;
    public final boolean toolBarVisibility;
    public final boolean shouldRestoreFocus;

    /**
     * Seven parameters throw at once when null; the rest are stored as given, null included, so
     * readers of those fields must handle null.
     */
    public PlayerDataState(Resources resources, TvChannelPlayingDto currentChannelData, TvChannelShowPlayingDto currentShowData, PlayerTimeBarDTO showProgressState, PlayerScrollDTO scrollState, List todayEpg, Player player, PlayerType playerType, boolean isPlayerPlaying, List screenSizeList, int selectedScreenSizeIndex, List tracksGroupList, int selectedAudioTrackIndex, int genreId, int sortValue, long currentTime, boolean isAppHidden, boolean isPlayerBuffering, boolean isAgeDialogVisible, boolean isValidPasswordEntered, String enteredDigits, TvChannelShowLivePlayerErrorType playerErrorHandleStatus, boolean shouldRestoreExoPlayerVideoScale, boolean showPlaybackErrorNotification, String playbackErrorMessage, boolean toolBarVisibility, boolean shouldRestoreFocus) {
        Intrinsics.checkNotNullParameter(currentChannelData, "currentChannelData");
        Intrinsics.checkNotNullParameter(todayEpg, "todayEpg");
        Intrinsics.checkNotNullParameter(playerType, "playerType");
        Intrinsics.checkNotNullParameter(screenSizeList, "screenSizeList");
        Intrinsics.checkNotNullParameter(tracksGroupList, "tracksGroupList");
        Intrinsics.checkNotNullParameter(enteredDigits, "enteredDigits");
        Intrinsics.checkNotNullParameter(playerErrorHandleStatus, "playerErrorHandleStatus");
        this.resources = resources;
        this.currentChannelData = currentChannelData;
        this.currentShowData = currentShowData;
        this.showProgressState = showProgressState;
        this.scrollState = scrollState;
        this.todayEpg = todayEpg;
        this.player = player;
        this.playerType = playerType;
        this.isPlayerPlaying = isPlayerPlaying;
        this.screenSizeList = screenSizeList;
        this.selectedScreenSizeIndex = selectedScreenSizeIndex;
        this.tracksGroupList = tracksGroupList;
        this.selectedAudioTrackIndex = selectedAudioTrackIndex;
        this.genreId = genreId;
        this.sortValue = sortValue;
        this.currentTime = currentTime;
        this.isAppHidden = isAppHidden;
        this.isPlayerBuffering = isPlayerBuffering;
        this.isAgeDialogVisible = isAgeDialogVisible;
        this.isValidPasswordEntered = isValidPasswordEntered;
        this.enteredDigits = enteredDigits;
        this.playerErrorHandleStatus = playerErrorHandleStatus;
        this.shouldRestoreExoPlayerVideoScale = shouldRestoreExoPlayerVideoScale;
        this.showPlaybackErrorNotification = showPlaybackErrorNotification;
        this.playbackErrorMessage = playbackErrorMessage;
        this.toolBarVisibility = toolBarVisibility;
        this.shouldRestoreFocus = shouldRestoreFocus;
    }

    // Bits set in mask keep the corresponding value of state instead of the given argument.
    public static PlayerDataState copyWith(PlayerDataState state, TvChannelPlayingDto currentChannelData, TvChannelShowPlayingDto currentShowData, PlayerTimeBarDTO showProgressState, List todayEpg, Player player, PlayerType playerType, boolean isPlayerPlaying, List tracksGroupList, int selectedAudioTrackIndex, long currentTime, boolean isAppHidden, boolean isPlayerBuffering, String enteredDigits, boolean toolBarVisibility, boolean shouldRestoreFocus, int mask) {
        // resources has no mask bit and always comes from the old state; the same holds for
        // scrollState, the screen-size list and index, genreId, sortValue, the dialog and password
        // flags, the error status and message, and the restore-scale and notification flags.
        Resources resources = state.resources;
        TvChannelPlayingDto channelData = (mask & 2) != 0 ? state.currentChannelData : currentChannelData;
        TvChannelShowPlayingDto showData = (mask & 4) != 0 ? state.currentShowData : currentShowData;
        PlayerTimeBarDTO progressState = (mask & 8) != 0 ? state.showProgressState : showProgressState;
        PlayerScrollDTO scroll = state.scrollState;
        List epg = (mask & 32) != 0 ? state.todayEpg : todayEpg;
        Player newPlayer = (mask & 64) != 0 ? state.player : player;
        PlayerType type = (mask & 128) != 0 ? state.playerType : playerType;
        boolean playing = (mask & 256) != 0 ? state.isPlayerPlaying : isPlayerPlaying;
        List screenSizes = state.screenSizeList;
        int screenSizeIndex = state.selectedScreenSizeIndex;
        List tracks = (mask & 2048) != 0 ? state.tracksGroupList : tracksGroupList;
        int audioTrackIndex = (mask & 4096) != 0 ? state.selectedAudioTrackIndex : selectedAudioTrackIndex;
        int genre = state.genreId;
        int sort = state.sortValue;
        long time = (mask & 32768) != 0 ? state.currentTime : currentTime;
        boolean hidden = (mask & 65536) != 0 ? state.isAppHidden : isAppHidden;
        boolean buffering = (mask & 131072) != 0 ? state.isPlayerBuffering : isPlayerBuffering;
        boolean ageDialogVisible = state.isAgeDialogVisible;
        boolean passwordEntered = state.isValidPasswordEntered;
        String digits = (mask & 1048576) != 0 ? state.enteredDigits : enteredDigits;
        TvChannelShowLivePlayerErrorType errorStatus = state.playerErrorHandleStatus;
        boolean restoreVideoScale = state.shouldRestoreExoPlayerVideoScale;
        boolean errorNotification = state.showPlaybackErrorNotification;
        String errorMessage = state.playbackErrorMessage;
        boolean toolBarVisible = (mask & 33554432) != 0 ? state.toolBarVisibility : toolBarVisibility;
        boolean restoreFocus = (mask & 67108864) != 0 ? state.shouldRestoreFocus : shouldRestoreFocus;
        state.getClass();
        // These checks run after merging, so an unmasked null argument for a non-null field fails
        // here with that field's name instead of deeper in the constructor.
        Intrinsics.checkNotNullParameter(resources, "resources");
        Intrinsics.checkNotNullParameter(channelData, "currentChannelData");
        Intrinsics.checkNotNullParameter(epg, "todayEpg");
        Intrinsics.checkNotNullParameter(type, "playerType");
        Intrinsics.checkNotNullParameter(screenSizes, "screenSizeList");
        Intrinsics.checkNotNullParameter(tracks, "tracksGroupList");
        Intrinsics.checkNotNullParameter(digits, "enteredDigits");
        Intrinsics.checkNotNullParameter(errorStatus, "playerErrorHandleStatus");
        return new PlayerDataState(resources, channelData, showData, progressState, scroll, epg, newPlayer, type, playing, screenSizes, screenSizeIndex, tracks, audioTrackIndex, genre, sort, time, hidden, buffering, ageDialogVisible, passwordEntered, digits, errorStatus, restoreVideoScale, errorNotification, errorMessage, toolBarVisible, restoreFocus);
    }

    /**
     * Builds every display string from this state on each call; nothing is cached, so repeated
     * calls on an unchanged state yield equal PlayerUiState values.
     */
    public final PlayerUiState toUiState() {
        String programTitle;
        TvChannelPlayingDto channelData = this.currentChannelData;
        int channelNumber = channelData.channelNumber;
        String channelTitle = channelData.channelTittle;
        // Only a positive number is shown: channel 5 named News gives "5. News", while 0 or a
        // negative number leaves the bare title.
        if (channelNumber > 0) {
            channelTitle = channelNumber + ". " + channelTitle;
        }
        String channelInfo = channelTitle;
        TvChannelShowPlayingDto showData = this.currentShowData;
        boolean hasShow = showData != null;
        // With show data the title is the formatted start time, a space and the program title;
        // without it a fixed placeholder text is used.
        if (hasShow) {
            programTitle = ErrorLogger.startBuilder(TimeFormatter.formatTime(showData.currentProgramStartTime), " ").append(showData.currentProgramTitle).toString();
        } else {
            if (hasShow) {
                throw new NoWhenBranchMatchedException();
            }
            programTitle = "Программа недоступна";
        }
        // The info text goes through the same null-or-blank test twice: once to pick a log message
        // and once to decide what the UI gets.
        String info = showData != null ? showData.currentProgramInfo : null;
        if (info == null) {
            AppLogger.log("📝 DataState: getCurrentShowInfo() - currentShowData is null", "/internal/message", "INTERNAL");
        } else if (StringsKt.isBlank(info)) {
            AppLogger.log("📝 DataState: getCurrentShowInfo() - info is blank", "/internal/message", "INTERNAL");
        } else {
            // Long texts are cut for logging only: a 45-character info becomes its first 30
            // characters plus "...", 33 in total, while the full text still goes to the UI.
            ErrorLogger.concat("📝 DataState: getCurrentShowInfo() = '", info.length() > 30 ? StringsKt.take(info, 30).concat("...") : info, "'");
        }
        // Blank info is turned into null, so the UI sees one single "nothing to show" value for
        // both missing and whitespace-only text.
        String programInfo = (info == null || StringsKt.isBlank(info)) ? null : info;
        // Unlike the current program, the next program has no placeholder and stays null when
        // there is no show data.
        String nextProgram = showData != null ? ErrorLogger.startBuilder(TimeFormatter.formatTime(showData.futureProgramStartTime), " ").append(showData.futureProgramTitle).toString() : null;
        PlayerTimeBarDTO playerTimeBarDTO = this.showProgressState;
        // Without a time bar, both elapsed and remaining texts fall back to "00:00" and the
        // progress value below to 0.
        String fromStart = playerTimeBarDTO != null ? TimeFormatter.formatSeconds(playerTimeBarDTO.getFromStartShowSec()) : "00:00";
        String toEnd = playerTimeBarDTO != null ? TimeFormatter.formatSeconds(playerTimeBarDTO.getToEndShowSec()) : "00:00";
        Long progress = Long.valueOf(playerTimeBarDTO != null ? playerTimeBarDTO.getShowProgressPermille() : 0L);
        PlayerScrollDTO playerScrollDTO = this.scrollState;
        // Null scroll state stays null in the UI state rather than being replaced by a default.
        PlayerScrollStateDTO stateDTO = playerScrollDTO != null ? playerScrollDTO.toStateDTO() : null;
        ArrayList audioTrackDTOs = TrackUtils.toAudioTrackDTOs(this.tracksGroupList);
        // Uses the device's default time zone, so the same currentTime can give different HH:mm
        // strings on devices set to different zones; 0 shows as "00:00" only where the zone offset
        // is zero.
        LocalDateTime localDateTime = Instant.ofEpochSecond(this.currentTime).atZone(ZoneId.systemDefault()).toLocalDateTime();
        Intrinsics.checkNotNullExpressionValue(localDateTime, "ofEpochSecond(\n        e…)\n    ).toLocalDateTime()");
        String format = DateTimeFormatter.ofPattern("HH:mm").format(localDateTime);
        Intrinsics.checkNotNullExpressionValue(format, "ofPattern(\n        patte…t(\n        temporal\n    )");
        // The archive URL, favourite flag and archive flag come from the channel data, not from
        // fields of this state.
        return new PlayerUiState(channelInfo, programTitle, programInfo, channelData.archiveUrl, nextProgram, fromStart, toEnd, progress, this.player, this.playerType, stateDTO, this.isPlayerPlaying, channelData.isChannelFavourite, audioTrackDTOs, this.screenSizeList, format, this.isAppHidden, this.isPlayerBuffering, this.isAgeDialogVisible, this.enteredDigits, channelData.hasArchive, this.shouldRestoreExoPlayerVideoScale, this.showPlaybackErrorNotification, this.playbackErrorMessage, this.toolBarVisibility, this.shouldRestoreFocus);
    }

    /**
     * Compares fields in declaration order and returns false at the first difference; enum fields
     * are compared by identity, the rest by value with null treated as equal only to null.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerDataState)) {
            return false;
        }
        PlayerDataState playerDataState = (PlayerDataState) obj;
        if (!Intrinsics.areEqual(this.resources, playerDataState.resources)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currentChannelData, playerDataState.currentChannelData)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currentShowData, playerDataState.currentShowData)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.showProgressState, playerDataState.showProgressState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.scrollState, playerDataState.scrollState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.todayEpg, playerDataState.todayEpg)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.player, playerDataState.player)) {
            return false;
        }
        // Enum constants are singletons, so != is enough here and for playerErrorHandleStatus.
        if (this.playerType != playerDataState.playerType) {
            return false;
        }
        if (this.isPlayerPlaying != playerDataState.isPlayerPlaying) {
            return false;
        }
        if (!Intrinsics.areEqual(this.screenSizeList, playerDataState.screenSizeList)) {
            return false;
        }
        if (this.selectedScreenSizeIndex != playerDataState.selectedScreenSizeIndex) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tracksGroupList, playerDataState.tracksGroupList)) {
            return false;
        }
        if (this.selectedAudioTrackIndex != playerDataState.selectedAudioTrackIndex) {
            return false;
        }
        if (this.genreId != playerDataState.genreId) {
            return false;
        }
        if (this.sortValue != playerDataState.sortValue) {
            return false;
        }
        // Primitive fields such as indexes, time and flags are compared directly, with no boxing.
        if (this.currentTime != playerDataState.currentTime) {
            return false;
        }
        if (this.isAppHidden != playerDataState.isAppHidden) {
            return false;
        }
        if (this.isPlayerBuffering != playerDataState.isPlayerBuffering) {
            return false;
        }
        if (this.isAgeDialogVisible != playerDataState.isAgeDialogVisible) {
            return false;
        }
        if (this.isValidPasswordEntered != playerDataState.isValidPasswordEntered) {
            return false;
        }
        if (!Intrinsics.areEqual(this.enteredDigits, playerDataState.enteredDigits)) {
            return false;
        }
        if (this.playerErrorHandleStatus != playerDataState.playerErrorHandleStatus) {
            return false;
        }
        if (this.shouldRestoreExoPlayerVideoScale != playerDataState.shouldRestoreExoPlayerVideoScale) {
            return false;
        }
        if (this.showPlaybackErrorNotification != playerDataState.showPlaybackErrorNotification) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playbackErrorMessage, playerDataState.playbackErrorMessage)) {
            return false;
        }
        if (this.toolBarVisibility != playerDataState.toolBarVisibility) {
            return false;
        }
        return this.shouldRestoreFocus == playerDataState.shouldRestoreFocus;
    }

    /**
     * Combines fields in the same order as equals, multiplying the running value by 31 before each
     * step, so states that equals treats as the same hash alike.
     */
    @Override
    public final int hashCode() {
        // Dereferences resources and currentChannelData without a null test, unlike the nullable
        // fields below that add 0 when absent.
        int hashCode = (this.currentChannelData.hashCode() + (this.resources.hashCode() * 31)) * 31;
        TvChannelShowPlayingDto tvChannelShowPlayingDto = this.currentShowData;
        int hashCode2 = (hashCode + (tvChannelShowPlayingDto == null ? 0 : tvChannelShowPlayingDto.hashCode())) * 31;
        PlayerTimeBarDTO playerTimeBarDTO = this.showProgressState;
        int hashCode3 = (hashCode2 + (playerTimeBarDTO == null ? 0 : playerTimeBarDTO.hashCode())) * 31;
        PlayerScrollDTO playerScrollDTO = this.scrollState;
        // List fields and int, long and string fields are folded in by helpers that take the
        // running value and the multiplier 31.
        int epgHash = ErrorLogger.hashList(this.todayEpg, (hashCode3 + (playerScrollDTO == null ? 0 : playerScrollDTO.hashCode())) * 31, 31);
        Player player = this.player;
        int hashCode4 = (this.playerType.hashCode() + ((epgHash + (player == null ? 0 : player.hashCode())) * 31)) * 31;
        int screenSizeHash = ErrorLogger.hashList(this.screenSizeList, (hashCode4 + (this.isPlayerPlaying ? 1 : 0)) * 31, 31);
        int tracksHash = ErrorLogger.hashList(this.tracksGroupList, DiagnosticsLogger.hashInt(this.selectedScreenSizeIndex, screenSizeHash, 31), 31);
        int sortHash = DiagnosticsLogger.hashInt(this.sortValue, DiagnosticsLogger.hashInt(this.genreId, DiagnosticsLogger.hashInt(this.selectedAudioTrackIndex, tracksHash, 31), 31), 31);
        int timeHash = DiagnosticsLogger.hashLong(this.currentTime, sortHash, 31);
        int flagsHash = (((((((timeHash + (this.isAppHidden ? 1 : 0)) * 31) + (this.isPlayerBuffering ? 1 : 0)) * 31) + (this.isAgeDialogVisible ? 1 : 0)) * 31) + (this.isValidPasswordEntered ? 1 : 0)) * 31;
        int digitsHash = DiagnosticsLogger.hashString(this.enteredDigits, flagsHash, 31);
        // Enum hashCode is based on identity, so this part of the hash can vary between process
        // runs and should not be stored.
        int errorHash = (this.playerErrorHandleStatus.hashCode() + digitsHash) * 31;
        int restoreHash = (((errorHash + (this.shouldRestoreExoPlayerVideoScale ? 1 : 0)) * 31) + (this.showPlaybackErrorNotification ? 1 : 0)) * 31;
        String str = this.playbackErrorMessage;
        // The last two flags are added without a final multiply, so shouldRestoreFocus changes the
        // result by exactly 1.
        return ((((restoreHash + (str != null ? str.hashCode() : 0)) * 31) + (this.toolBarVisibility ? 1 : 0)) * 31) + (this.shouldRestoreFocus ? 1 : 0);
    }

    /**
     * Lists every field by name in declaration order for logs.
     */
    @Override
    public final String toString() {
        // The label printed here differs from the class name, so log searches must use this text.
        StringBuilder sb = new StringBuilder("TvChannelShowLivePlayer_Data_StateModel(resources=");
        sb.append(this.resources);
        sb.append(", currentChannelData=");
        sb.append(this.currentChannelData);
        sb.append(", currentShowData=");
        sb.append(this.currentShowData);
        sb.append(", showProgressState=");
        sb.append(this.showProgressState);
        sb.append(", scrollState=");
        sb.append(this.scrollState);
        sb.append(", todayEpg=");
        sb.append(this.todayEpg);
        sb.append(", player=");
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
        sb.append(", genreId=");
        sb.append(this.genreId);
        sb.append(", sortValue=");
        sb.append(this.sortValue);
        sb.append(", currentTime=");
        sb.append(this.currentTime);
        sb.append(", isAppHidden=");
        sb.append(this.isAppHidden);
        sb.append(", isPlayerBuffering=");
        sb.append(this.isPlayerBuffering);
        sb.append(", isAgeDialogVisible=");
        sb.append(this.isAgeDialogVisible);
        sb.append(", isValidPasswordEntered=");
        sb.append(this.isValidPasswordEntered);
        sb.append(", enteredDigits=");
        sb.append(this.enteredDigits);
        sb.append(", playerErrorHandleStatus=");
        sb.append(this.playerErrorHandleStatus);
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
