/*
 * Gives Kotlin callers of the Java PlayerDataState a starting state with no arguments and a copy
 * with named arguments. Both call the Java constructor with its nineteen arguments in declared
 * order. In the starting state, -1 marks no screen size or audio track selected, and the season
 * and episode are 0. copy defaults each parameter to the receiver's value, so
 * state.copy(isPlayerPlaying = true) changes only that field and keeps the other eighteen.
 */
package app.alterex.player

import app.player.logging.Player
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexShowDTO_Num1
import com.ixvoro.iptv.framework.domain.model.dto.player.PlayerTimeBarDTO
import com.ixvoro.iptv.framework.util.player.PlayerType
import player.dto.PlayerScrollDTO

/**
 * The alias makes the calls reach the Java constructor, not the same-named PlayerDataState()
 * function. Arguments are matched by position: swapping currentSeason and currentEpisode, or two
 * adjacent booleans, still compiles but mixes up the fields.
 */
private typealias JavaPlayerDataState = PlayerDataState

/**
 * The series player's first state: no player or movie yet, no tracks, nothing selected.
 */
fun PlayerDataState(): PlayerDataState = JavaPlayerDataState(
    null, PlayerType.UNDEFINED_PLAYER, false, listOf<Any?>(), -1, listOf<Any?>(), -1,
    PlayerTimeBarDTO(0, 0), false, null, null, "", false, 0, 0, false, false, false, false
)

/**
 * Kotlin's copy with named arguments for the Java PlayerDataState.
 */
fun PlayerDataState.copy(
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
    currentSeason: Int = this.currentSeason,
    currentEpisode: Int = this.currentEpisode,
    isShowExitDialog: Boolean = this.isShowExitDialog,
    shouldRestoreExoPlayerVideoScale: Boolean = this.shouldRestoreExoPlayerVideoScale,
    playbackFailed: Boolean = this.playbackFailed,
    playbackEnded: Boolean = this.playbackEnded
): PlayerDataState = JavaPlayerDataState(
    player, playerType, isPlayerPlaying, screenSizeList, selectedScreenSizeIndex, tracksGroupList,
    selectedAudioTrackIndex, showProgressState, toolBarVisibility, scrollState, movie, showUrl,
    isFavourite, currentSeason, currentEpisode, isShowExitDialog, shouldRestoreExoPlayerVideoScale, playbackFailed, playbackEnded
)
