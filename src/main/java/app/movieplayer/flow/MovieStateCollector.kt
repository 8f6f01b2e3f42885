/*
 * Maps each AlterexMoviePlayerDataState it receives to an AlterexMoviePlayerUiState with toUiState
 * and re-emits it to the wrapped downstream collector.
 */
package app.movieplayer.flow

import app.player.state.AlterexMoviePlayerDataState
import app.player.state.AlterexMoviePlayerUiState
import kotlinx.coroutines.flow.FlowCollector

class MovieStateCollector(
    private val downstream: FlowCollector<AlterexMoviePlayerUiState>
) : FlowCollector<AlterexMoviePlayerDataState> {

    override suspend fun emit(value: AlterexMoviePlayerDataState) {
        downstream.emit(value.toUiState())
    }
}
