package playerstate

import android.content.res.Resources
import app.player.logging.Player
import app.tv.model.TvChannelPlayingDto
import app.tv.model.TvChannelShowPlayingDto
import com.ixvoro.iptv.framework.data.enums.TvChannelShowLivePlayerErrorType
import com.ixvoro.iptv.framework.domain.model.dto.player.PlayerTimeBarDTO
import com.ixvoro.iptv.framework.util.player.PlayerType
import player.dto.PlayerScrollDTO

/**
 * Kotlin's copy with named arguments for the Java PlayerDataState, as the live view model uses it;
 * every field not named keeps its value.
 */
fun PlayerDataState.copy(
    resources: Resources? = this.resources,
    currentChannelData: TvChannelPlayingDto = this.currentChannelData,
    currentShowData: TvChannelShowPlayingDto? = this.currentShowData,
    showProgressState: PlayerTimeBarDTO? = this.showProgressState,
    scrollState: PlayerScrollDTO? = this.scrollState,
    todayEpg: List<Any?> = this.todayEpg,
    player: Player? = this.player,
    playerType: PlayerType = this.playerType,
    isPlayerPlaying: Boolean = this.isPlayerPlaying,
    screenSizeList: List<Any?> = this.screenSizeList,
    selectedScreenSizeIndex: Int = this.selectedScreenSizeIndex,
    tracksGroupList: List<Any?> = this.tracksGroupList,
    selectedAudioTrackIndex: Int = this.selectedAudioTrackIndex,
    genreId: Int = this.genreId,
    sortValue: Int = this.sortValue,
    currentTime: Long = this.currentTime,
    isAppHidden: Boolean = this.isAppHidden,
    isPlayerBuffering: Boolean = this.isPlayerBuffering,
    isAgeDialogVisible: Boolean = this.isAgeDialogVisible,
    isValidPasswordEntered: Boolean = this.isValidPasswordEntered,
    enteredDigits: String = this.enteredDigits,
    playerErrorHandleStatus: TvChannelShowLivePlayerErrorType = this.playerErrorHandleStatus,
    shouldRestoreExoPlayerVideoScale: Boolean = this.shouldRestoreExoPlayerVideoScale,
    showPlaybackErrorNotification: Boolean = this.showPlaybackErrorNotification,
    playbackErrorMessage: String? = this.playbackErrorMessage,
    toolBarVisibility: Boolean = this.toolBarVisibility,
    shouldRestoreFocus: Boolean = this.shouldRestoreFocus
): PlayerDataState = PlayerDataState(
    resources, currentChannelData, currentShowData, showProgressState, scrollState, todayEpg, player,
    playerType, isPlayerPlaying, screenSizeList, selectedScreenSizeIndex, tracksGroupList,
    selectedAudioTrackIndex, genreId, sortValue, currentTime, isAppHidden, isPlayerBuffering,
    isAgeDialogVisible, isValidPasswordEntered, enteredDigits, playerErrorHandleStatus,
    shouldRestoreExoPlayerVideoScale, showPlaybackErrorNotification, playbackErrorMessage,
    toolBarVisibility, shouldRestoreFocus
)
