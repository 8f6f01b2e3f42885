/*
 * Builds the selected-episode item for the UI by resolving a play URL for the chosen entry and
 * converting the list DTO into the detail DTO, with id, added, rating, year and time turned into
 * strings. The item is stored in state with the episode number and season position, and
 * isUpdateFavorite is set to false.
 */
package com.ixvoro.iptv.presentation.viewmodels.alterex.select_show

import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexShowDTO_Num1
import kotlinx.coroutines.flow.update
import alterex.AlterexShowDTO_Num3
import app.tv.ui.EpisodeSelected

/**
 * The state is updated only after getVodPlayUrl returns, so the selected item never appears before
 * its URL lookup has finished.
 */
internal suspend fun AlterexShowSelectViewModel.handleEpisodeChooseEvent(
    episodeDto: AlterexShowDTO_Num3,
    episodeNumber: Int,
    seasonPosition: Int,
) {
    // A null URL is stored as an empty string rather than skipping the update.
    val episodeUrl = getVodPlayUrl(episodeId = episodeDto.id.toString(), episodeNumber = episodeNumber)

    // Обновление UI
    _state.update { value ->
        value.copy(
            item = EpisodeSelected(
                data = AlterexShowDTO_Num1(
                    id = episodeDto.id.toString(),
                    name = episodeDto.name,
                    added = episodeDto.added.toString(),
                    dateAdded = episodeDto.added,
                    poster = episodeDto.poster,
                    rating = episodeDto.rating.toString(),
                    age = episodeDto.age,
                    genres = episodeDto.genres,
                    director = episodeDto.director,
                    country = episodeDto.country,
                    ratingMPA = episodeDto.ratingMPA,
                    adult = episodeDto.adult,
                    year = episodeDto.year.toString(),
                    time = episodeDto.time.toString()
                ),
                episodeUrl = episodeUrl ?: "",
                episodeNumber = episodeNumber,
                seasonPosition = seasonPosition
            ),
            isUpdateFavorite = false
        )
    }
}
