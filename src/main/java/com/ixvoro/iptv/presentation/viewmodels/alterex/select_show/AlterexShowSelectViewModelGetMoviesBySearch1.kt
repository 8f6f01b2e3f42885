/*
 * Searches VOD items by name for one zero-based page, logs the hit count, then stores the
 * converted results, clamps the selection and resets selectedPage.
 */
package com.ixvoro.iptv.presentation.viewmodels.alterex.select_show

import com.ixvoro.iptv.framework.data.repository.alterex.AlterexRepositoryImpl
import kotlinx.coroutines.flow.update
import logging.LogUtils

internal suspend fun AlterexShowSelectViewModel.getMoviesBySearch1(
    query : String,
    limit : Int,
    page : Int
){

    // Pages are one-based in the API, so page 0 requests page 1.
    val result = (messageRepository as AlterexRepositoryImpl).getVodListByName(
        name = query,
        limit = limit,
        page = page + 1
    )

    LogUtils.logDebug("\ud83d\udd0d AlterexVM: API search returned ${result.data.size} results (page ${page + 1}, total pages: ${result.meta.last_page})")

    val movies = result.toShowsDto()
    val afterRefreshIndex = state.value.afterRefreshIndex

    state.update {
        // Null or empty data gives an upper bound of 0, so coerceIn never sees an inverted range
        // and selects 0.
        it.copy(
            movies = movies,
            // Keep the previous selection within the bounds of the new list
            selectedIndex = afterRefreshIndex.coerceIn(
                0,
                ((movies.data?.size ?: 1) - 1).coerceAtLeast(0)
            ),
            moviesPerPage = movies.meta?.lastPage ?: 1,
            selectedPage = 0
        )
    }

}
