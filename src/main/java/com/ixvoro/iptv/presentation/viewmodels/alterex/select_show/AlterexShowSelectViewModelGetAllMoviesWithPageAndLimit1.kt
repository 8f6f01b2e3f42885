/*
 * Fetches one zero-based page of the VOD list, sorted by the state's sort settings, and replaces
 * the shown movies, clamping the selection and resetting selectedPage.
 */
package com.ixvoro.iptv.presentation.viewmodels.alterex.select_show

import com.ixvoro.iptv.framework.data.repository.alterex.AlterexRepositoryImpl
import kotlinx.coroutines.flow.update

internal suspend fun AlterexShowSelectViewModel.getAllMoviesWithPageAndLimit1(
    page : Int,
    limit : Int
){
    // The API counts pages from 1, so page 0 requests page 1.
    val response = (messageRepository as AlterexRepositoryImpl).getVodList(
        limit = limit,
        page = page + 1,
        sortBy = state.value.sortBy.apiValue,
        sortOrder = state.value.sortOrder.apiValue
    )

    val movies = response.toShowsDto()
    val afterRefreshIndex = state.value.afterRefreshIndex

    state.update {
        // For example, afterRefreshIndex 12 with 10 items gives 9, and null or empty data gives 0.
        it.copy(
            movies = movies,
            // Keep the previous selection within the bounds of the new list
            selectedIndex = afterRefreshIndex.coerceIn(
                0,
                maxOf((movies.data?.size ?: 1) - 1, 0)
            ),
            moviesPerPage = movies.meta?.lastPage ?: 1,
            selectedPage = 0
        )
    }
}
