/*
 * Restarts the list in two state updates: first count takes the saved afterRefreshIndex, then
 * submitNewList is raised and afterRefreshIndex is reset to 0.
 */
package com.ixvoro.iptv.presentation.viewmodels.alterex.select_show

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import logging.AppLogger

internal suspend fun AlterexShowSelectViewModel.handleSubmitNewListEvent() {
    AppLogger.log(
        "AlterexShowSelectViewModel: handleSubmitNewListEvent()",
        "/internal/message",
        "INTERNAL"
    )

    // Выставляем позицию для восстановления
    _state.update { value ->
        value.copy(
            count = value.afterRefreshIndex
        )
    }

    // The 300 ms pause keeps the two updates as separate emissions instead of one combined change.
    delay(300)

    // Перезапуск
    _state.update { value ->
        value.copy(
            submitNewList = true,
            afterRefreshIndex = 0
        )
    }
}
