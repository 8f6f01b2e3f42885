/*
 * Records the chosen season in the series navigation data, recomputes seasonData through
 * getSeasonData, and sets isUpdateFavorite to true.
 */
package com.ixvoro.iptv.presentation.viewmodels.alterex.select_show

import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexSeasonDTO
import kotlinx.coroutines.flow.update

/**
 * If seriesNavigateData is null it stays null, and only isUpdateFavorite changes.
 */
internal suspend fun AlterexShowSelectViewModel.handleSeasonChooseEvent(
    seasonDto: AlterexSeasonDTO,
) {

    // Обновление UI
    _state.update { value ->
        value.copy(
            seriesNavigateData = value.seriesNavigateData?.copy(
                selectedSeason = seasonDto,
                seasonData = getSeasonData(),
            ),
            isUpdateFavorite = true
        )
    }
}
