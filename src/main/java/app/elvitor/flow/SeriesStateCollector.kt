/*
 * Maps each PlayerDataState it receives to a PlayerUiState with toUiState and emits the result to
 * the wrapped downstream collector.
 */
package app.elvitor.flow

import app.alterex.player.PlayerDataState
import app.alterex.player.PlayerUiState
import kotlinx.coroutines.flow.FlowCollector

class SeriesStateCollector(
    private val downstream: FlowCollector<PlayerUiState>
) : FlowCollector<PlayerDataState> {

    override suspend fun emit(value: PlayerDataState) {
        downstream.emit(value.toUiState())
    }
}
