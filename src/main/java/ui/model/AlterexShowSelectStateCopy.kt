package ui.model

import alterex.AlterexEpisodesDTO
import alterex.AlterexShowsDTO
import app.tv.ui.EpisodeSelected
import com.ixvoro.iptv.framework.data.enums.SortByType
import com.ixvoro.iptv.framework.data.enums.SortOrderType
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexSeasonDTO

/**
 * Kotlin's copy with named arguments for the Java AlterexShowSelectState, under the names its
 * callers use: selectedMovieFocusedId is selectedIndex, refreshEvent is isNewListSubmitted,
 * isSeriesPanelVisible is isShowChooseEpisodeDialog, episodeNavigateData is
 * navigateToAlterexElviTor, order is sortOrder and pageFocusIndex is afterRefreshIndex.
 */
fun AlterexShowSelectState.copy(
    movies: AlterexShowsDTO = this.movies,
    selectedPage: Int = this.selectedPage,
    selectedMovieFocusedId: Int = this.selectedIndex,
    sortBy: SortByType = this.sortBy,
    order: SortOrderType = this.sortOrder,
    genreId: Int = this.genreId,
    genreTitle: String = this.genreTitle,
    pageCount: Int = this.pageCount,
    moviesPerPage: Int = this.moviesPerPage,
    refreshEvent: Boolean = this.isNewListSubmitted,
    pageFocusIndex: Int = this.afterRefreshIndex,
    isViewModelAlive: Boolean = this.isViewModelAlive,
    seriesNavigateData: SeriesNavigateData? = this.seriesNavigateData,
    episodeNavigateData: EpisodeSelected? = this.navigateToAlterexElviTor,
    isSeriesPanelVisible: Boolean = this.isShowChooseEpisodeDialog,
    isPlayerNavigated: Boolean = this.isPlayerNavigated,
    isLoading: Boolean = this.isLoading
): AlterexShowSelectState = AlterexShowSelectState(
    movies, selectedPage, selectedMovieFocusedId, sortBy, order, genreId, genreTitle, pageCount,
    moviesPerPage, refreshEvent, pageFocusIndex, isViewModelAlive, seriesNavigateData,
    episodeNavigateData, isSeriesPanelVisible, isPlayerNavigated, isLoading
)

/**
 * Kotlin's copy with named arguments for the Java SeriesNavigateData.
 */
fun SeriesNavigateData.copy(
    seasonsData: AlterexSeasonDTO? = this.seasonsData,
    episodesData: AlterexEpisodesDTO? = this.episodeData
): SeriesNavigateData = SeriesNavigateData(seasonsData, episodesData, show)
