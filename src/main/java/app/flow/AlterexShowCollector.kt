package app.flow

import app.tvchannel.archive.TvChannelShowArchiveSelect_Data_State as ShowListState
import kotlinx.coroutines.flow.FlowCollector
import ui.model.AlterexShowSelectState

/**
 * Kind 0 expects ShowListState values, and any other kind expects AlterexShowSelectState. A
 * mismatched value throws ClassCastException.
 */
class AlterexShowCollector(
    private val downstream: FlowCollector<Any?>,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> downstream.emit((value as ShowListState).toUiState())
            else -> downstream.emit((value as AlterexShowSelectState).toUiState())
        }
    }
}
