package com.ixvoro.iptv.presentation.viewmodels.alterex.select_show

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.ixvoro.iptv.framework.data.enums.SortByType
import com.ixvoro.iptv.framework.data.enums.SortOrderType
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexEpisodeDTO
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexSeasonDTO
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexShowDTO
import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.all.GetAlterexShowListAllResponse
import com.ixvoro.iptv.framework.extensions.launchSafely

import dagger.hilt.android.lifecycle.HiltViewModel

import events.CloseSeriesPanelEvent
import events.EpisodeChooseEvent
import events.OnMoviesGridItemFocusChanged
import events.OnOpenOptions
import events.OnSearch
import events.OnSortBy
import events.OnToggleFavorite
import events.SeasonChooseEvent
import events.VideotekaGridAction
import events.VideotekaSeriesEvent
import events.VideotekaShowSelectAction

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

import logging.AppLogger

import alterex.AlterexEpisodesDTO
import models.VideotekaShowItemDTO
import alterex.AlterexShowMetaDTO2
import alterex.AlterexShowMetaLinksDTO
import alterex.AlterexShowsDTO

import repositories.VideotekaRepository

import ui.model.SeriesNavigateData
import ui.model.AlterexShowSelectState

@HiltViewModel
class AlterexShowSelectViewModel @Inject constructor(appContext: Context, private val repository: VideotekaRepository) : AndroidViewModel(appContext as Application) {

    // ==================== State ====================
    private val _state = MutableStateFlow(
        AlterexShowSelectState(
            AlterexShowsDTO(), 0, 0, SortByType.ADDED, SortOrderType.DESCENDING, 0, "", 0, 20,
            false, 0, false, null, null, false, false, false
        )
    )
    /**
     * The UI state is derived from the private state and shared eagerly, so it already holds a
     * value before any collector subscribes.
     */
    val uiState = _state
        .map { it.toUiState() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = _state.value.toUiState()
        )

    private var searchQuery = ""

    // ==================== Private Functions ====================

    private fun updateState(reducer: AlterexShowSelectState.() -> AlterexShowSelectState) {
        _state.update { it.reducer() }
    }

    private suspend fun getEpisodeData(): AlterexEpisodesDTO? {
        // Without series navigation data there is nothing to load, so the function returns null
        // and the episodesData set in selectSeason is null too.
        val seriesData = _state.value.seriesNavigateData ?: return null
        val showName = repository.getShowById(seriesData.show.data.id.toString())

        // Seasons are looked up by their zero-based seasonNumber. No selected season means season
        // 0. The returned DTO adds one to that number for display.
        val episodesList = seriesData.show.data.seasons?.get(seriesData.seasonsData?.seasonNumber ?: 0)
            ?.series?.map {
                // An episode is flagged as being watched only when both its number and the season
                // match the record the repository returns for this show. A null record leaves
                // every episode unflagged.
                val isWatching = showName?.let { show ->
                    show.episode == it.number &&
                            (seriesData.seasonsData?.seasonNumber ?: 0) == show.season
                } ?: false

                AlterexEpisodeDTO(it.number, 0L, isWatching)
            }
        return AlterexEpisodesDTO((seriesData.seasonsData?.seasonNumber ?: 0) + 1, episodesList ?: emptyList())
    }

    private suspend fun getFavouritesMovies() {
        try {
            val allMovies = repository.getAllFavouritesMovies()
            val vtShowsDTO = toAlterexShowsDTO(allMovies)
            // The state keeps a zero-based page while meta.currentPage is one-based. The -1
            // converts between them, maxOf keeps the result from going negative, and a missing
            // meta counts as page 1, which becomes index 0.
            updateState { copy(movies = vtShowsDTO, selectedPage = maxOf((vtShowsDTO.meta?.currentPage ?: 1) - 1, 0), selectedMovieFocusedId = 0, refreshEvent = true) }
        } catch (e: Exception) {
            AppLogger.log("AlterexVM: getFavouritesMovies error - ${e.message}")
        } finally {
            // The finally block clears the loading flag even when the repository call fails.
            // Unlike the server-side branches, these local lists are never left showing as
            // loading.
            updateState { copy(isLoading = false) }
        }
    }

    private suspend fun getMemorizedTimeMovies() {
        try {
            val allMovies = repository.getAllMovieMemorizedTime()
            val vtShowsDTO = toAlterexShowsDTO(allMovies)
            updateState { copy(movies = vtShowsDTO, selectedPage = maxOf((vtShowsDTO.meta?.currentPage ?: 1) - 1, 0), selectedMovieFocusedId = 0, refreshEvent = true) }
        } catch (e: Exception) {
            AppLogger.log("AlterexVM: getMemorizedTimeMovies error - ${e.message}")
        } finally {
            updateState { copy(isLoading = false) }
        }
    }

    private fun mapListOfMoviesResponseToMovies(response: GetAlterexShowListAllResponse): AlterexShowsDTO {
        return AlterexShowsDTO(
            movies = response.data.map {
                VideotekaShowItemDTO(
                    id = it.id,
                    name = it.name,
                    added = it.added,
                    poster = it.poster,
                    rating = it.rating,
                    age = it.age,
                    genres = it.genres?.joinToString(separator = ", ") { s -> s.title },
                    country = it.country,
                    director = it.director,
                    year = it.year,
                    time = it.time,
                    ratingMPA = it.ratingMPA,
                    adult = it.adult)
            },

            meta = AlterexShowMetaDTO2(
                servertime = response.meta.servertime,
                currentPage = response.meta.current_page,
                from = response.meta.from,
                lastPage = response.meta.last_page,
                links = response.meta.links.map {
                    AlterexShowMetaLinksDTO(
                        url = it.url,
                        label = it.label,
                        isActive = it.active
                    )
                },
                path = response.meta.path,
                perPage = response.meta.per_page,
                to = response.meta.to,
                total = response.meta.total
            )
        )
    }

    fun getMovieLinkDetails(filteredUrl: String?, onSuccess: ((String) -> Unit)?, onError: (String) -> Unit) {
        // A failure becomes onError with the exception message, or an empty string if there is
        // none. A null play URL is passed to onSuccess as an empty string, not treated as an
        // error.
        viewModelScope.launchSafely(Dispatchers.IO, onError = { t -> onError(t.message ?: "") }) {
            onSuccess?.invoke(repository.getVodPlayUrl(filteredUrl, null) ?: "")
        }
    }

    fun getMovies(shouldRefresh: Boolean) {
        updateState { copy(isLoading = true, refreshEvent = shouldRefresh) }
        AppLogger.logEvent("AlterexShowSelectViewModel: getMovies()", "/internal/message", "INTERNAL")
        // The page, page size and genre are read after the loading update and before launching, so
        // the request uses the values that were current when it was issued.
        val state = _state.value
        val genreId = state.genreId
        val currentIndexPage = state.selectedPage
        val currentPageCount = state.moviesPerPage

        // A non-empty search query takes priority over sorting and genre. While a search is
        // active, the sort and genre choices have no effect on what loads.
        if (searchQuery.isNotEmpty()) {
            AppLogger.log("AlterexShowSelectViewModel: API SEARCH mode - query='$searchQuery', page=$currentIndexPage")
            // The query is captured in a local variable before launching, so that a later search
            // typed while the request runs cannot change what this coroutine sends.
            val query = searchQuery
            viewModelScope.launchSafely(Dispatchers.IO) {
                val response = repository.getVodListByName(query, currentPageCount, currentIndexPage)
                // isLoading is cleared only on success. If the request throws, this block never
                // reaches the update, and the flag stays true unless launchSafely handles it.
                updateState { copy(movies = mapListOfMoviesResponseToMovies(response), isLoading = false) }
            }
            return
        }

        // Ordinals 5 and 6 load the favourites and memorized-time lists
        when (state.sortBy.ordinal) {
            // Ordinals 0 to 4 are all server-side lists. In this branch only genreId picks the
            // endpoint, and neither sortBy nor order is passed on.
            0, 1, 2, 3, 4 -> {
                // Genre ids 0 and 1 both load the unfiltered list, and every other id filters by
                // genre.
                if (genreId == 0 || genreId == 1) {
                    AppLogger.log("AlterexShowSelectViewModel: Loading ALL movies (genreId=$genreId)")
                    viewModelScope.launchSafely(Dispatchers.IO) {
                        val response = repository.getVodList(currentIndexPage, currentPageCount)
                        updateState { copy(movies = mapListOfMoviesResponseToMovies(response), isLoading = false) }
                    }
                } else {
                    AppLogger.log("AlterexShowSelectViewModel: Loading movies for genreId=$genreId")
                    viewModelScope.launchSafely(Dispatchers.IO) {
                        val response = repository.getVodListByGenre(genreId, currentIndexPage, currentPageCount)
                        updateState { copy(movies = mapListOfMoviesResponseToMovies(response), isLoading = false) }
                    }
                }
            }
            5 -> {
                viewModelScope.launchSafely {
                    getFavouritesMovies()
                }
            }
            6 -> {
                viewModelScope.launchSafely {
                    getMemorizedTimeMovies()
                }
            }
        }
    }

    fun toAlterexShowDTO(): AlterexShowDTO? {
        val movie = _state.value.selectedMovie;
        if (movie == null)
            return null

        return AlterexShowDTO(
            movie.id.toString(), movie.name, movie.added.toString(), movie.added, movie.poster,
            movie.rating.toString(), movie.age, movie.genres, movie.director, movie.country,
            movie.ratingMPA, movie.adult, movie.year.toString(), movie.time.toString()
        )
    }

    suspend fun getVodPlayUrl(filteredUrl: String?, contentId: Int?): String? {
        return try {
            repository.getVodPlayUrl(filteredUrl, contentId)
        } catch (e: Exception) {
            AppLogger.log("AlterexShowSelectViewModel: Error getting play URL - ${e.message}")
            null
        }
    }

    // ==================== Public Event Handlers ====================
    fun onEvent(event: VideotekaSeriesEvent) {
        when (event) {
            is EpisodeChooseEvent -> {
                val episodesData = _state.value.seriesNavigateData?.episodesData
                val item = _state.value.selectedMovie
                if (item != null && episodesData != null) {
                    viewModelScope.launchSafely {
                        handleEpisodeChoose(item, event.season, event.episode)
                    }
                }
            }
            CloseSeriesPanelEvent -> {
                updateState { copy(isSeriesPanelVisible = false) }
            }
            is SeasonChooseEvent -> {
                handleSeasonChooseEvent(event.seasonsData)
            }
            else -> {}
        }
    }

    fun onAction(event: VideotekaShowSelectAction?) {
        when (event) {
            // Grid Navigation
            VideotekaGridAction.OnMoviesGridDpadDown -> handleMoviesGridDpadDownEvent()
            VideotekaGridAction.OnMoviesGridDpadUp -> handleMoviesGridDpadUpEvent()
            is OnMoviesGridItemFocusChanged -> handleMoviesGridItemFocusChanged(event.position)
            VideotekaGridAction.OnMoviesGridItemDpadLeft -> handleMoviesGridItemDpadLeftEvent()
            VideotekaGridAction.OnMoviesGridItemMoveRight -> handleMoviesGridItemMoveRightEvent()

            // Search & Options
            is OnSearch -> handleSearch(event.query)
            is OnOpenOptions -> handleOpenOptions(event)
            VideotekaGridAction.OnCloseOptions -> handleCloseOptions()
            is OnSortBy -> handleSortBy(event.sortBy)
            is OnToggleFavorite -> handleToggleFavoriteEvent(event.movie)

            // Pagination
            VideotekaGridAction.OnLoadNextPage -> handleMoviesGridDpadLoadNextPageEvent()
            VideotekaGridAction.OnLoadPreviousPage -> handleMoviesGridDpadLoadPreviousPageEvent()
            VideotekaGridAction.OnSubmitNewList -> handleSubmitNewListEvent()
            else -> {}
        }
    }

    // ==================== Private Handlers ====================

    /** Handles D-pad down on the movie grid; only logs the key. */
    private fun handleMoviesGridDpadDownEvent() {
        // Pagination is controlled via OnLoadNextPage action from the UI listener
        AppLogger.logEvent("🔽 ViewModel: handleMoviesGridDpadDownEvent (no-op, pagination via listener)", "/internal/message", "INTERNAL")
    }

    /** Handles D-pad up on the movie grid; only logs the key. */
    private fun handleMoviesGridDpadUpEvent() {
        // Pagination is controlled via OnLoadPreviousPage action from the UI listener
        AppLogger.logEvent("🔼 ViewModel: handleMoviesGridDpadUpEvent (no-op, pagination via listener)", "/internal/message", "INTERNAL")
    }

    /** Tracks which movie card currently has focus. */
    private fun handleMoviesGridItemFocusChanged(position: Int) {
        val totalMovies = _state.value.movies.movies?.size ?: 0
        // Positions outside the current page's items are ignored, so selectedMovieFocusedId always
        // indexes into the loaded list.
        if (position in 0 until totalMovies) {
            updateState { copy(selectedMovieFocusedId = position) }
        }
    }

    /** Handles the left D-pad keypress on a grid item. */
    private fun handleMoviesGridItemDpadLeftEvent() {
        updateState { copy(isMenuFocused = true) }
    }

    /** Handles the right move from a grid item. */
    private fun handleMoviesGridItemMoveRightEvent() {
        updateState { copy(isMenuFocused = false) }
    }

    /** Handles the search input and triggers a new search. */
    private fun handleSearch(value: String?) {
        val previousQuery = searchQuery
        AppLogger.log("🔍 AlterexVM: Search query: '$value' (was: '$previousQuery')")
        // A null or whitespace-only query becomes empty, which switches getMovies back to sorted
        // or genre listing.
        searchQuery = value?.trim().orEmpty()
        // Any new search, including an empty one that clears a previous search, restarts from page
        // 0 so that a page index from the old result set is not reused.
        updateState { copy(selectedPage = 0, selectedMovieFocusedId = 0) }
        getMovies(true)
    }

    /** Opens the options for the given show. */
    private fun handleOpenOptions(event: OnOpenOptions) {
        updateState { copy(seriesNavigateData = SeriesNavigateData(null, null, event.show)) }
    }

    /** Closes the movie options panel. */
    private fun handleCloseOptions() {
        // Closing the options drops both the series and the episode navigation data, so the next
        // opening starts without a season chosen.
        updateState { copy(seriesNavigateData = null, episodeNavigateData = null) }
    }

    /** Changes the movie sorting criterion. */
    private fun handleSortBy(value: SortByType) {
        if (value == SortByType.FAVOURITES) {
            val currentState = _state.value
            if (currentState.sortBy == SortByType.FAVOURITES) {
                // Selecting favourites a second time turns them off and returns to the default
                // sort, newest-added first.
                updateState { copy(selectedPage = 0, selectedMovieFocusedId = 0, sortBy = SortByType.ADDED, order = SortOrderType.DESCENDING) }
            } else {
                updateState { copy(selectedPage = 0, selectedMovieFocusedId = 0, sortBy = SortByType.FAVOURITES, order = SortOrderType.DESCENDING) }
            }
        } else {
            updateState {
                copy(
                    selectedPage = 0,
                    selectedMovieFocusedId = 0,
                    sortBy = value,
                    order = if (value == SortByType.NAME) SortOrderType.ASCENDING else SortOrderType.DESCENDING
                )
            }
        }
        getMovies(false)
    }

    /** Moves to the next page unless the last page is already shown. */
    private fun handleMoviesGridDpadLoadNextPageEvent() {
        AppLogger.logEvent("AlterexShowSelectViewModel: OnLoadNextPage event", "/internal/message", "INTERNAL")
        val currentPage = _state.value.selectedPage
        val lastPage = _state.value.movies.meta?.lastPage ?: 1
        // selectedPage is zero-based and lastPage is a count, so the last reachable index is
        // lastPage - 1. With lastPage 5, page index 4 blocks further paging. A missing meta is
        // treated as one page.
        if (currentPage >= lastPage - 1) {
            AppLogger.log("AlterexShowSelectViewModel: increasePage blocked - already at last page $currentPage")
        } else {
            val nextPage = currentPage + 1
            updateState { copy(selectedPage = nextPage, pageFocusIndex = 0) }
            AppLogger.log("AlterexShowSelectViewModel: increasePage from $currentPage to $nextPage")
            getMovies(false)
        }
    }

    /** Moves to the previous page and focuses its last item. */
    private fun handleMoviesGridDpadLoadPreviousPageEvent() {
        AppLogger.logEvent("AlterexShowSelectViewModel: OnLoadPreviousPage event", "/internal/message", "INTERNAL")
        val currentPage = _state.value.selectedPage
        if (currentPage <= 0) {
            AppLogger.logEvent("AlterexShowSelectViewModel: decreasePage blocked - already at page 0", "/internal/message", "INTERNAL")
        } else {
            val previousPage = currentPage - 1
            updateState {
                // The last page's item count is total % 10, for example 23 % 10 = 3, so focus
                // lands on index 2. When total is an exact multiple of 10, or meta is missing (1 %
                // 10 = 1), this gives 0 or 1, and pageFocusIndex becomes -1 or 0.
                val itemsOnPage = if (previousPage == pagesCount - 1) {
                    (_state.value.movies.meta?.total ?: 1) % 10
                } else {
                    _state.value.moviesPerPage
                }
                copy(selectedPage = previousPage, pageFocusIndex = itemsOnPage - 1)
            }
            AppLogger.log("AlterexShowSelectViewModel: decreasePage from $currentPage to $previousPage")
            getMovies(false)
        }
    }

    fun handleSeasonChooseEvent(seasonsData: AlterexSeasonDTO) {
        viewModelScope.launchSafely {
            selectSeason(seasonsData)
        }
    }

    private suspend fun selectSeason(seasonsData: AlterexSeasonDTO) {
        // The season has to be stored before getEpisodeData runs, because that function reads
        // seasonsData back from the state. If this order is swapped, the episodes of the previous
        // season are loaded.
        updateState { copy(seriesNavigateData = seriesNavigateData?.copy(seasonsData = seasonsData)) }
        val episodes = getEpisodeData()
        updateState { copy(seriesNavigateData = seriesNavigateData?.copy(episodesData = episodes)) }
    }

    private suspend fun handleEpisodeChoose(movie: VideotekaShowItemDTO, season: Int, episode: Int) {
    }

    private fun handleSubmitNewListEvent() {
        viewModelScope.launchSafely {
            handleInitAlterex()
        }
    }

    private suspend fun handleInitAlterex() {
    }

    /** Toggles the selected movie as a favourite. */
    private fun handleToggleFavoriteEvent(item: VideotekaShowItemDTO) {
        viewModelScope.launchSafely {
            toggleFavourite(item)
        }
    }

    private suspend fun toggleFavourite(item: VideotekaShowItemDTO) {
    }

    /**
     * Builds one page of up to ten items from the given list, together with its paging meta.
     */
    private fun toAlterexShowsDTO(page: List<VideotekaShowItemDTO>): AlterexShowsDTO {
        val moviesPerPage = 10
        val currentState = _state.value
        val totalItems = page.size
        // This is ceiling division with at least one page. 0 items give 1 page, 10 give 1, and 11
        // give 2.
        val totalPages = if (totalItems == 0) 1 else (totalItems + moviesPerPage - 1) / moviesPerPage
        val requestedPage = currentState.selectedPage
        // The stored page is clamped into 0..totalPages-1, so a page index left over from a longer
        // list cannot point past the end. An empty list clamps to page 0.
        val currentPageIndex = requestedPage.coerceAtMost((totalPages - 1).coerceAtLeast(0)).coerceAtLeast(0)
        val meta = AlterexShowMetaDTO2(
            servertime = 0,
            currentPage = currentPageIndex + 1,
            from = 0,
            lastPage = totalPages,
            links = null,
            path = "",
            perPage = 0,
            to = 0,
            total = totalItems
        )
        // Worked example: 23 items give totalPages 3 and indices 0, 1, 2. Page index 2 slices from
        // 20 to 23, so it holds 3 items. The coerceAtMost calls keep subList inside the list, and
        // an empty list yields an empty page.
        val startIndex = (currentPageIndex * moviesPerPage).coerceAtMost(totalItems)
        val endIndex = (startIndex + moviesPerPage).coerceAtMost(totalItems)

        val moviesForPage = page.subList(startIndex, endIndex)

        return AlterexShowsDTO(movies = moviesForPage, meta = meta)
    }
}
