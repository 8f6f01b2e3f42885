/*
 * Gives Kotlin callers of the Java AlterexMoviePlayerDataState a constructor and a copy, both with
 * named arguments. Both pass the Java constructor's seventeen arguments in declared order. The
 * constructor accepts thirteen and fixes the other four to false: isFavourite,
 * shouldRestoreExoPlayerVideoScale, playbackFailed and playbackEnded. A new state must therefore
 * be copied to set any of those four. copy defaults each parameter to the receiver's value, so
 * state.copy(playbackEnded = true) changes only that field and keeps the other sixteen.
 */
package app.player.state

import app.player.logging.Player
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexShowDTO_Num1
import com.ixvoro.iptv.framework.domain.model.dto.player.PlayerTimeBarDTO
import com.ixvoro.iptv.framework.util.player.PlayerType
import player.dto.PlayerScrollDTO

/**
 * The alias makes the calls name the Java constructor explicitly, so they never resolve to the
 * same-named function. The fixed false values sit at positions 13, 15, 16 and 17, and a misplaced
 * boolean among them would still compile.
 */
private typealias JavaAlterexMoviePlayerDataState = AlterexMoviePlayerDataState

/**
 * Kotlin's constructor with named arguments for the Java AlterexMoviePlayerDataState, as the movie
 * player view model builds its first state (not favourite, not failed, not ended).
 */
fun AlterexMoviePlayerDataState(
    player: Player? = null,
    playerType: PlayerType = PlayerType.UNDEFINED_PLAYER,
    isPlayerPlaying: Boolean = false,
    screenSizeList: List<Any?> = listOf(),
    selectedScreenSizeIndex: Int = -1,
    tracksGroupList: List<Any?> = listOf(),
    selectedAudioTrackIndex: Int = -1,
    showProgressState: PlayerTimeBarDTO = PlayerTimeBarDTO(0, 0),
    toolBarVisibility: Boolean = false,
    scrollState: PlayerScrollDTO? = null,
    movie: AlterexShowDTO_Num1? = null,
    showUrl: String = "",
    isShowExitDialog: Boolean = false
): AlterexMoviePlayerDataState = JavaAlterexMoviePlayerDataState(
    player, playerType, isPlayerPlaying, screenSizeList, selectedScreenSizeIndex, tracksGroupList,
    selectedAudioTrackIndex, showProgressState, toolBarVisibility, scrollState, movie, showUrl,
    false, isShowExitDialog, false, false, false
)

/**
 * Kotlin's copy with named arguments for the Java AlterexMoviePlayerDataState.
 */
fun AlterexMoviePlayerDataState.copy(
    player: Player? = this.player,
    playerType: PlayerType = this.playerType,
    isPlayerPlaying: Boolean = this.isPlayerPlaying,
    screenSizeList: List<Any?> = this.screenSizeList,
    selectedScreenSizeIndex: Int = this.selectedScreenSizeIndex,
    tracksGroupList: List<Any?> = this.tracksGroupList,
    selectedAudioTrackIndex: Int = this.selectedAudioTrackIndex,
    showProgressState: PlayerTimeBarDTO = this.showProgressState,
    toolBarVisibility: Boolean = this.toolBarVisibility,
    scrollState: PlayerScrollDTO? = this.scrollState,
    movie: AlterexShowDTO_Num1? = this.movie,
    showUrl: String = this.showUrl,
    isFavourite: Boolean = this.isFavourite,
    isShowExitDialog: Boolean = this.isShowExitDialog,
    shouldRestoreExoPlayerVideoScale: Boolean = this.shouldRestoreExoPlayerVideoScale,
    playbackFailed: Boolean = this.playbackFailed,
    playbackEnded: Boolean = this.playbackEnded
): AlterexMoviePlayerDataState = JavaAlterexMoviePlayerDataState(
    player, playerType, isPlayerPlaying, screenSizeList, selectedScreenSizeIndex, tracksGroupList,
    selectedAudioTrackIndex, showProgressState, toolBarVisibility, scrollState, movie, showUrl,
    isFavourite, isShowExitDialog, shouldRestoreExoPlayerVideoScale, playbackFailed, playbackEnded
)
