/*
 * Fetches one page of titles for a genre, using the genre title, sort field and sort order held in
 * state, converts the response into display DTOs and stores them in the state flow. The page
 * argument is incremented before sending, so page 0 requests page 1. Each item's genre list
 * becomes one comma-separated string of titles, and a null list gives an empty string. After
 * storing the list, the saved afterRefreshIndex is turned into the current position, then
 * afterRefreshIndex and isRestart are reset.
 */
package com.ixvoro.iptv.presentation.viewmodels.alterex.select_show

import com.ixvoro.iptv.framework.data.repository.alterex.AlterexRepositoryImpl
import kotlinx.coroutines.flow.update
import alterex.AlterexShowDTO_Num3
import alterex.AlterexShowMetaDTO2
import alterex.AlterexShowMetaLinksDTO
import alterex.AlterexShowsDTO

// Позволяет получить новый список фильмов на основе выбранных ранее фильтров (жанр, сортировка)
internal suspend fun AlterexShowSelectViewModel.getMoviesWithGenre(
    page: Int,
    genreId: Int,
    perPage: Int,
) {
    // The title is captured before the suspending request, so a state change during the request
    // does not alter what is sent with genreId.
    val genre = _state.value.genreTitle

    // Получение списка данных
    val response = (repository as AlterexRepositoryImpl).getVodListByGenre(
        genreId = genreId.toInt(),
        perPage = perPage.toInt(),
        page = (page + 1).toInt(),
        genre = genre,
        order_by = _state.value.sortBy.value,
        order_order = _state.value.sortOrder.value
    )

    // Конвертация в DTO
    val data = response.data.map { item ->
        AlterexShowDTO_Num3(
            id = item.id,
            name = item.name,
            added = item.added,
            poster = item.poster,
            rating = item.rating,
            age = item.age,
            genres = item.genres.orEmpty().map { it.title }.joinToString(", "),
            country = item.country,
            director = item.director,
            year = item.year,
            time = item.time,
            ratingMPA = item.ratingMPA,
            adult = item.adult
        )
    }

    // Pagination meta is copied field by field from the snake_case response into the camelCase
    // DTO, and each link is mapped one-to-one; lastPage from here later feeds state.lastPage.
    val meta = AlterexShowMetaDTO2(
        servertime = response.meta.servertime,
        currentPage = response.meta.current_page,
        from = response.meta.from,
        lastPage = response.meta.last_page,
        links = response.meta.links.map { item ->
            AlterexShowMetaLinksDTO(
                url = item.url,
                label = item.label,
                active = item.active,
            )
        },
        path = response.meta.path,
        perPage = response.meta.per_page,
        to = response.meta.to,
        total = response.meta.total,
    )

    // vod.data and vod.meta are treated as nullable below: a missing meta gives lastPage 1, and a
    // missing list clamps the position to 0.
    val vod = AlterexShowsDTO(
        data = data,
        meta = meta
    )

    // Позиция для восстановления берётся до обновления состояния
    val afterRefreshIndex = _state.value.afterRefreshIndex

    // The saved index is clamped to the new list, e.g. index 12 with 5 items becomes 4; an empty
    // list gives 0.
    _state.update { value ->
        value.copy(
            dataNumThree = vod,
            count = afterRefreshIndex.coerceIn(
                0,
                ((vod.data?.size ?: 1) - 1).coerceAtLeast(0)
            ),
            lastPage = vod.meta?.lastPage ?: 1,
            afterRefreshIndex = 0,
            isRestart = false
        )
    }
}
