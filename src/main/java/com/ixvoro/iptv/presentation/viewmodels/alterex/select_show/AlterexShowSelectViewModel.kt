/*
 * Drives a TV screen that lists shows and movies in pages and lets the user sort, search,
 * favourite and pick seasons and episodes. All data sits in one MutableStateFlow that the handlers
 * change through small reducers, and uiState maps it for the UI. UI input comes in through
 * dispatch, onAction and onEvent and is routed to private handlers. Paging and sorting handlers
 * change the state first and then call getMovies. getMovies reads the page, sort and genre from
 * that state and starts one load job whose result replaces the shown list. The season and episode
 * handlers fill seriesNavigateData and episodeNavigateData step by step for the series dialog and
 * the player.
 */
package com.ixvoro.iptv.presentation.viewmodels.alterex.select_show

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.ixvoro.iptv.framework.data.enums.SortByType
import com.ixvoro.iptv.framework.data.enums.SortOrderType
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexEpisodeDTO
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexSeasonDTO
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexShowDTO_Num1 as AlterexShowDTO
import com.ixvoro.iptv.framework.domain.model.dto.alterex.GetAlterexShowDetailsResponse
import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.all.GetAlterexShowListAllResponse
import com.ixvoro.iptv.framework.extensions.launchSafely

import dagger.hilt.android.lifecycle.HiltViewModel

import events.VideotekaGridAction
import events.VideotekaShowUiState
import app.tv.ui.EpisodeSelected
import ui.event.CatalogEvent
import ui.event.OnActionClick
import ui.event.OnDismissDialog
import ui.event.OnEpisodeSelect
import ui.event.OnSearchQuerySubmit
import ui.event.OnShowSelect
import ui.event.OnSortByClick
import ui.event.OnToggleFavorite
import ui.event.PositionSelectedEvent
import ui.event.SeasonSelectedEvent
import ui.event.VodEvent

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

import logging.AppLogger

import alterex.AlterexEpisodesDTO
import alterex.AlterexShowDTO_Num3 as VideotekaShowItemDTO
import alterex.AlterexShowMetaDTO2
import alterex.AlterexShowMetaLinksDTO
import alterex.AlterexShowsDTO

import repository.VideotekaRepository

import ui.model.SeriesNavigateData
import ui.model.AlterexShowSelectState
import ui.model.copy

/**
 * Gets the repository by injection and takes the context as an Application, so the context it is
 * given must be the Application itself or the cast fails.
 */
@HiltViewModel
class AlterexShowSelectViewModel @Inject constructor(appContext: Context, private val repository: VideotekaRepository) : AndroidViewModel(appContext as Application) {

    // ==================== State ====================
    private val _state = MutableStateFlow(
        AlterexShowSelectState(
            AlterexShowsDTO(null, null), 0, 0, SortByType.ADDED, SortOrderType.DESCENDING, 0, "", 0, 20,
            false, 0, false, null, null, false, false, false
        )
    )
    /**
     * The mapped state starts eagerly in viewModelScope, and its initial value is computed from
     * the seed state, so the UI has a value before the first emission.
     */
    val uiState = _state
        .map { it.toUiState() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = _state.value.toUiState()
        )

    /**
     * An empty query means search mode is off; getMovies checks this before the sort-based lists
     * are loaded.
     */
    private var searchQuery = ""
    /**
     * Holds the latest list load, so getMovies can cancel it before it starts the next one.
     */
    private var loadJob: Job? = null

    // ==================== Private Functions ====================

    private fun updateState(reducer: AlterexShowSelectState.() -> AlterexShowSelectState) {
        // MutableStateFlow.update applies the reducer atomically and may run it again if another
        // writer got in first, so reducers should only copy state and have no side effects.
        _state.update { it.reducer() }
    }

    /**
     * Builds the episode list of the chosen season and marks the episode that the repository's
     * stored record for this show points at as being watched.
     */
    private suspend fun getEpisodeData(): AlterexEpisodesDTO? {
        val seriesData = _state.value.seriesNavigateData ?: return null
        // Looks up the stored record for the show by its id, as a string; a null result only means
        // that no episode is marked.
        val showName = repository.getShowById(seriesData.show.data.id.toString())

        // Seasons are looked up by their one-based seasonNumber. No selected season means season
        // 1.
        val episodesList = seriesData.show.data.seasons?.getOrNull((seriesData.seasonsData?.seasonNumber ?: 1) - 1)
            ?.series?.map {
                // An episode is marked only when both its number and the selected season match the
                // stored record.
                val isWatching = showName?.let { show ->
                    show.episode == it.number &&
                            (seriesData.seasonsData?.seasonNumber ?: 0) == show.season
                } ?: false

                // Each episode is built with 0L as its second value, whatever the source data
                // holds.
                AlterexEpisodeDTO(it.number, 0L, isWatching)
            }
        // A season index outside the list gives a null series list, which becomes an empty episode
        // list rather than a null result. For example, season 3 of a two-season show yields season
        // 3 with no episodes.
        return AlterexEpisodesDTO(seriesData.seasonsData?.seasonNumber ?: 1, episodesList ?: emptyList<AlterexEpisodeDTO>())
    }

    /**
     * Loads the local favourites, cuts one page of them and marks the list for refresh. Errors are
     * only logged, and the finally block clears isLoading whether or not the load worked.
     */
    private suspend fun getFavouritesMovies() {
        try {
            val allMovies = repository.getAllFavouritesMovies()
            val vtShowsDTO = toAlterexShowsDTO(allMovies ?: emptyList())
            // selectedPage is set from the page that toAlterexShowsDTO actually cut, which is
            // one-based, so a request past the end sticks to the last page. For example,
            // currentPage 3 gives selectedPage 2.
            updateState { copy(movies = vtShowsDTO, selectedPage = maxOf((vtShowsDTO.meta?.currentPage ?: 1) - 1, 0), selectedMovieFocusedId = 0, refreshEvent = true) }
        } catch (e: Exception) {
            AppLogger.log("AlterexVM: getFavouritesMovies error - ${e.message}")
        } finally {
            updateState { copy(isLoading = false) }
        }
    }

    /**
     * Same flow as getFavouritesMovies, but over the movies that have a remembered play position.
     */
    private suspend fun getMemorizedTimeMovies() {
        try {
            val allMovies = repository.getAllMovieMemorizedTime()
            val vtShowsDTO = toAlterexShowsDTO(allMovies ?: emptyList())
            updateState { copy(movies = vtShowsDTO, selectedPage = maxOf((vtShowsDTO.meta?.currentPage ?: 1) - 1, 0), selectedMovieFocusedId = 0, refreshEvent = true) }
        } catch (e: Exception) {
            AppLogger.log("AlterexVM: getMemorizedTimeMovies error - ${e.message}")
        } finally {
            updateState { copy(isLoading = false) }
        }
    }

    /**
     * Turns the server response into the screen's list type. Genres are joined into one string
     * with ", " between titles, and each page link is copied one to one.
     */
    private fun mapListOfMoviesResponseToMovies(response: GetAlterexShowListAllResponse): AlterexShowsDTO {
        return AlterexShowsDTO(
            response.data.map {
                VideotekaShowItemDTO(
                    it.id,
                    it.name,
                    it.added,
                    it.poster,
                    it.rating,
                    it.age,
                    it.genres?.joinToString(separator = ", ") { s -> s.title },
                    it.country,
                    it.director,
                    it.year,
                    it.time,
                    it.ratingMPA,
                    it.adult)
            },

            AlterexShowMetaDTO2(
                response.meta.servertime,
                response.meta.current_page,
                response.meta.from,
                response.meta.last_page,
                response.meta.links.map {
                    AlterexShowMetaLinksDTO(
                        it.url,
                        it.label,
                        it.active
                    )
                },
                response.meta.path,
                response.meta.per_page,
                response.meta.to,
                response.meta.total
            )
        )
    }

    /** A loaded server page takes the focus kept for it (first row after next, last row after previous). */
    private fun AlterexShowSelectState.pageLoaded(page: AlterexShowsDTO): AlterexShowSelectState =
        copy(movies = page, selectedMovieFocusedId = afterRefreshIndex.coerceIn(0, maxOf((page.data?.size ?: 0) - 1, 0)), pageFocusIndex = 0, isLoading = false)

    /**
     * Runs on the IO dispatcher. A null URL from the repository reaches onSuccess as an empty
     * string, and a failure reaches onError with the error message, or an empty string if it has
     * none.
     */
    fun getMovieLinkDetails(filteredUrl: String?, onSuccess: ((String) -> Unit)?, onError: (String) -> Unit) {
        viewModelScope.launchSafely(Dispatchers.IO, onError = { t -> onError(t.message ?: "") }) {
            onSuccess?.invoke(repository.getVodPlayUrl(filteredUrl, null) ?: "")
        }
    }

    /**
     * Entry point for every list load; the load mode comes from the search query first and from
     * sortBy second.
     */
    fun getMovies(shouldRefresh: Boolean) {
        // isLoading is set before the state is read, so the snapshot below already has it.
        updateState { copy(isLoading = true, refreshEvent = shouldRefresh) }
        AppLogger.logEvent("AlterexShowSelectViewModel: getMovies()", "/internal/message", "INTERNAL")
        // The page, page size, genre and sort are captured now, so a later state change cannot
        // alter a request that is already running.
        val state = _state.value
        val genreId = state.genreId
        val currentIndexPage = state.selectedPage
        val currentPageCount = state.moviesPerPage
        // A load still running is cancelled, so only the latest request writes the list.
        loadJob?.cancel()

        // Search mode ignores sort and genre and asks for the server page by name.
        if (searchQuery.isNotEmpty()) {
            AppLogger.log("AlterexShowSelectViewModel: API SEARCH mode - query='$searchQuery', page=$currentIndexPage")
            val query = searchQuery
            loadJob = viewModelScope.launchSafely(Dispatchers.IO) {
                // selectedPage is zero-based and the server pages are one-based, hence the plus
                // one.
                val response = repository.getVodListByName(query, currentIndexPage + 1, currentPageCount)
                updateState { pageLoaded(mapListOfMoviesResponseToMovies(response)) }
            }
            return
        }

        // Ordinals 5 and 6 load the favourites and memorized-time lists
        when (state.sortBy.ordinal) {
            // Ordinals 0 to 4 are all server-side lists. genreId picks the endpoint, and sortBy and
            // order are passed on.
            0, 1, 2, 3, 4 -> {
                // genreId 0 and 1 both load the full list; any other id is sent to the genre
                // endpoint.
                if (genreId == 0 || genreId == 1) {
                    AppLogger.log("AlterexShowSelectViewModel: Loading ALL movies (genreId=$genreId)")
                    loadJob = viewModelScope.launchSafely(Dispatchers.IO) {
                        val response = repository.getVodList(currentIndexPage + 1, currentPageCount, state.sortBy.key, state.sortOrder.value)
                        updateState { pageLoaded(mapListOfMoviesResponseToMovies(response)) }
                    }
                } else {
                    AppLogger.log("AlterexShowSelectViewModel: Loading movies for genreId=$genreId")
                    loadJob = viewModelScope.launchSafely(Dispatchers.IO) {
                        val response = repository.getVodListByGenre(genreId, currentIndexPage + 1, currentPageCount, state.sortBy.key, state.sortOrder.value, null)
                        updateState { pageLoaded(mapListOfMoviesResponseToMovies(response)) }
                    }
                }
            }
            // Local lists are launched without an explicit dispatcher and do their own paging in
            // toAlterexShowsDTO.
            5 -> {
                loadJob = viewModelScope.launchSafely {
                    getFavouritesMovies()
                }
            }
            6 -> {
                loadJob = viewModelScope.launchSafely {
                    getMemorizedTimeMovies()
                }
            }
        }
    }

    /**
     * Returns null when no movie is selected. The id, added, rating, year and time fields become
     * strings, and added is also passed on in its raw form.
     */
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

    /**
     * Any exception is logged and turned into null, so callers only need to handle a missing URL.
     */
    suspend fun getVodPlayUrl(filteredUrl: String?, contentId: Int?): String? {
        return try {
            repository.getVodPlayUrl(filteredUrl, contentId)
        } catch (e: Exception) {
            AppLogger.log("AlterexShowSelectViewModel: Error getting play URL - ${e.message}")
            null
        }
    }

    // ==================== Select screen ====================

    /** The screen's state, as the fragment reads and seeds it (genre, first creation). */
    val selectionState get() = _state

    /** Called once the fragment has seeded the state; loads the first page. */
    fun setLoaded(isLoaded: Boolean) {
        // Passing false does nothing. Passing true goes through OnSubmitNewList, which reloads the
        // list with refresh set.
        if (isLoaded) onAction(VideotekaGridAction.OnSubmitNewList)
    }

    /** The focused movie in the form the players and Room take. */
    fun getSelectedMovie(): AlterexShowDTO? = toAlterexShowDTO()

    /**
     * Both callbacks run from the coroutine. A failure passes its message, or an empty string if
     * it has none.
     */
    fun loadShowDetails(id: String, movieShowLoadSuccess: (GetAlterexShowDetailsResponse) -> Unit, movieShowLoadFailed: (String) -> Unit) {
        viewModelScope.launchSafely(onError = { t -> movieShowLoadFailed(t.message ?: "") }) {
            movieShowLoadSuccess(repository.getVodItemDetails(id))
        }
    }

    /** A series with one season goes straight to its episodes. */
    fun onSingleSeason(seasonsData: AlterexSeasonDTO) = handleSeasonChooseEvent(seasonsData)

    /**
     * Passes id on as the filtered URL with no content id and inherits the null-on-error rule of
     * getVodPlayUrl.
     */
    suspend fun getMovieUrl(id: String, password: String?): String? = getVodPlayUrl(id, null)

    /**
     * Converts screen-level UI events into state changes or catalog actions, so the actions stay
     * handled in one place.
     */
    fun dispatch(event: VideotekaShowUiState) {
        when (event) {
            // isPlayerNavigated is cleared when the user comes back from the player and set again
            // once navigation starts.
            VideotekaShowUiState.PlayerReturned -> updateState { copy(isPlayerNavigated = false) }
            is VideotekaShowUiState.SearchMoviresSubmit -> onAction(OnSearchQuerySubmit(event.query))
            VideotekaShowUiState.DpadDown -> onAction(VideotekaGridAction.OnMoviesGridDpadDown)
            VideotekaShowUiState.DpadUp -> onAction(VideotekaGridAction.OnMoviesGridDpadUp)
            VideotekaShowUiState.NextPage -> onAction(VideotekaGridAction.OnLoadNextPage)
            VideotekaShowUiState.PreviousPage -> onAction(VideotekaGridAction.OnLoadPreviousPage)
            VideotekaShowUiState.NavigationStarted -> updateState { copy(isPlayerNavigated = true) }
        }
    }

    // ==================== Public Event Handlers ====================
    fun onEvent(event: VodEvent) {
        // VOD dialog events; any other event type is ignored.
        when (event) {
            is OnEpisodeSelect -> {
                val episodesData = _state.value.seriesNavigateData?.episodeData
                val item = _state.value.selectedMovie
                // An episode choice counts only while a movie is selected and the series data has
                // episodes; otherwise it is dropped.
                if (item != null && episodesData != null) {
                    viewModelScope.launchSafely {
                        handleEpisodeChoose(item, event.seasonNum, event.episodeNum)
                    }
                }
            }
            // Hiding the panel leaves seriesNavigateData in place, so the show stays chosen.
            OnDismissDialog.INSTANCE -> {
                updateState { copy(isSeriesPanelVisible = false) }
            }
            is SeasonSelectedEvent -> {
                handleSeasonChooseEvent(event.season)
            }
            else -> {}
        }
    }

    /**
     * Routes catalog actions to their handlers. A null action or one that is not listed matches
     * else and does nothing.
     */
    fun onAction(event: CatalogEvent?) {
        when (event) {
            // Grid Navigation
            VideotekaGridAction.OnMoviesGridDpadDown -> handleMoviesGridDpadDownEvent()
            VideotekaGridAction.OnMoviesGridDpadUp -> handleMoviesGridDpadUpEvent()
            is PositionSelectedEvent -> handleMoviesGridItemFocusChanged(event.index)
            VideotekaGridAction.OnMoviesGridItemDpadLeft -> handleMoviesGridItemDpadLeftEvent()
            VideotekaGridAction.OnMoviesGridItemMoveRight -> handleMoviesGridItemMoveRightEvent()

            // Search & Options
            is OnSearchQuerySubmit -> handleSearch(event.query)
            is OnShowSelect -> handleOpenOptions(event)
            VideotekaGridAction.OnCloseOptions -> handleCloseOptions()
            is OnSortByClick -> handleSortBy(event.sortBy)
            is OnToggleFavorite -> handleToggleFavoriteEvent(event.movieId)

            // Pagination
            VideotekaGridAction.OnLoadNextPage -> handleMoviesGridDpadLoadNextPageEvent()
            VideotekaGridAction.OnLoadPreviousPage -> handleMoviesGridDpadLoadPreviousPageEvent()
            VideotekaGridAction.OnSubmitNewList -> handleSubmitNewListEvent()

            // Series player navigation
            OnActionClick.PLAYER_NAVIGATION_HANDLED -> updateState { copy(episodeNavigateData = null, isPlayerNavigated = true) }
            OnActionClick.EPISODE_SELECTION_HANDLED -> updateState { copy(isSeriesPanelVisible = false) }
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
        // A position outside the current page is ignored. For example, on a page of 20, position
        // 20 leaves the focus unchanged.
        val totalMovies = _state.value.movies.data?.size ?: 0
        if (position in 0 until totalMovies) {
            updateState { copy(selectedMovieFocusedId = position) }
        }
    }

    /** Handles the left D-pad keypress on a grid item. */
    private fun handleMoviesGridItemDpadLeftEvent() {
        // The state has no menu focus; the fragment opens the side menu itself.
        AppLogger.log("AlterexShowSelectViewModel: grid item DPAD_LEFT (side menu)")
    }

    /** Handles the right move from a grid item. */
    private fun handleMoviesGridItemMoveRightEvent() {
        AppLogger.log("AlterexShowSelectViewModel: grid item moved right (side menu closed)")
    }

    /** Handles the search input and triggers a new search. */
    private fun handleSearch(value: String?) {
        val previousQuery = searchQuery
        AppLogger.log("🔍 AlterexVM: Search query: '$value' (was: '$previousQuery')")
        searchQuery = value?.trim().orEmpty()
        // The page and focus are reset before getMovies reads the state, so a new search starts
        // from its first page.
        updateState { copy(selectedPage = 0, selectedMovieFocusedId = 0) }
        getMovies(true)
    }

    /** Opens the options for the given show. */
    private fun handleOpenOptions(event: OnShowSelect) {
        // Opens with only the show set; the season and episode data are filled later by
        // selectSeason.
        updateState { copy(seriesNavigateData = SeriesNavigateData(null, null, event.show)) }
    }

    /** Closes the movie options panel. */
    private fun handleCloseOptions() {
        // Clears both the series and the episode navigation so that none of it carries over to the
        // next show.
        updateState { copy(seriesNavigateData = null, episodeNavigateData = null) }
    }

    /** Changes the movie sorting criterion. */
    private fun handleSortBy(value: SortByType) {
        // FAVOURITES works as a toggle: picking it again goes back to ADDED, descending.
        if (value == SortByType.FAVOURITES) {
            val currentState = _state.value
            if (currentState.sortBy == SortByType.FAVOURITES) {
                updateState { copy(selectedPage = 0, selectedMovieFocusedId = 0, sortBy = SortByType.ADDED, order = SortOrderType.DESCENDING) }
            } else {
                updateState { copy(selectedPage = 0, selectedMovieFocusedId = 0, sortBy = SortByType.FAVOURITES, order = SortOrderType.DESCENDING) }
            }
        } else {
            // NAME sorts ascending; every other choice sorts descending. The page and focus go
            // back to the start.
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
        // Without meta the list counts as a single page, so next-page is always blocked.
        val lastPage = _state.value.movies.meta?.lastPage ?: 1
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
                val itemsOnPage = if (previousPage == pageCount - 1) {
                    (_state.value.movies.meta?.total ?: 1) % 10
                } else {
                    _state.value.moviesPerPage
                }
                // pageFocusIndex is set to itemsOnPage minus one, which is the last index on that
                // page.
                copy(selectedPage = previousPage, pageFocusIndex = itemsOnPage - 1)
            }
            AppLogger.log("AlterexShowSelectViewModel: decreasePage from $currentPage to $previousPage")
            getMovies(false)
        }
    }

    /**
     * Public so a single-season series can skip the season picker; the work runs in
     * viewModelScope.
     */
    fun handleSeasonChooseEvent(seasonsData: AlterexSeasonDTO) {
        viewModelScope.launchSafely {
            selectSeason(seasonsData)
        }
    }

    /**
     * The season must be written first, because getEpisodeData reads it from the state to choose
     * the episodes.
     */
    private suspend fun selectSeason(seasonsData: AlterexSeasonDTO) {
        updateState { copy(seriesNavigateData = seriesNavigateData?.copy(seasonsData = seasonsData)) }
        val episodes = getEpisodeData()
        // The episode dialog is shown once the season's episodes are in the state.
        updateState { copy(seriesNavigateData = seriesNavigateData?.copy(episodesData = episodes), isSeriesPanelVisible = true) }
    }

    /**
     * Stores the chosen episode for the fragment to pass on to the player. If no movie is selected
     * when the URL comes back, nothing is stored.
     */
    private suspend fun handleEpisodeChoose(movie: VideotekaShowItemDTO, season: Int, episode: Int) {
        // A missing play URL is stored as an empty string, so the episode still opens the player.
        val episodeUrl = getVodPlayUrl(movie.id?.toString(), episode)
        val show = toAlterexShowDTO() ?: return
        updateState { copy(episodeNavigateData = EpisodeSelected(show, episodeUrl ?: "", season, episode)) }
    }

    /**
     * Starts a reload with refresh set; getMovies starts its own job for the actual request.
     */
    private fun handleSubmitNewListEvent() {
        viewModelScope.launchSafely {
            handleInitAlterex()
        }
    }

    private suspend fun handleInitAlterex() {
        getMovies(true)
    }

    /** Toggles the selected movie as a favourite. */
    private fun handleToggleFavoriteEvent(movieId: String) {
        viewModelScope.launchSafely {
            toggleFavourite(movieId)
        }
    }

    /**
     * Only movies on the current page can be toggled; an id that is not found does nothing. Ids
     * are compared as strings.
     */
    private suspend fun toggleFavourite(movieId: String) {
        val item = _state.value.movies.data?.map { it as VideotekaShowItemDTO }?.find { it.id?.toString() == movieId } ?: return
        // The old state is read from the database, so repeated toggles flip the stored value.
        val newFavouriteState = !repository.isMovieFavourite(item.id ?: 0)
        val show = AlterexShowDTO(
            item.id.toString(), item.name, item.added.toString(), item.added, item.poster,
            item.rating.toString(), item.age, item.genres, item.director, item.country,
            item.ratingMPA, item.adult, item.year.toString(), item.time.toString()
        )
        // The stored favourite is written before the list is updated, so the UI only shows a state
        // that has already been saved.
        repository.toggleFavouriteShow(show, newFavouriteState)
        // Rebuilds the page with just the toggled movie changed and keeps meta the same, so the
        // paging stays as it was.
        updateState {
            copy(movies = AlterexShowsDTO(movies.data?.map { movie ->
                movie as VideotekaShowItemDTO
                if (movie.id?.toString() == movieId) VideotekaShowItemDTO.withFavourite(movie, newFavouriteState) else movie
            }, movies.meta))
        }
    }

    /**
     * Builds one page of up to ten items from the given list, together with its paging meta.
     */
    private fun toAlterexShowsDTO(page: List<VideotekaShowItemDTO>): AlterexShowsDTO {
        // Local lists use a fixed page size of ten, whatever moviesPerPage is in the state.
        val moviesPerPage = 10
        val currentState = _state.value
        val totalItems = page.size
        // The page count is rounded up and is at least one. For example, 23 items give (23 + 9) /
        // 10 = 3 pages.
        val totalPages = if (totalItems == 0) 1 else (totalItems + moviesPerPage - 1) / moviesPerPage
        val requestedPage = currentState.selectedPage
        // The requested page is clamped to the pages that exist. For example, page 5 of 3 pages
        // becomes index 2.
        val currentPageIndex = requestedPage.coerceAtMost((totalPages - 1).coerceAtLeast(0)).coerceAtLeast(0)
        val meta = AlterexShowMetaDTO2(
            0,
            currentPageIndex + 1,
            0,
            totalPages,
            null,
            "",
            0,
            0,
            totalItems
        )
        // With 23 items and index 2 the slice is 20 until 23; an empty list gives 0 until 0, which
        // is an empty page.
        val startIndex = (currentPageIndex * moviesPerPage).coerceAtMost(totalItems)
        val endIndex = (startIndex + moviesPerPage).coerceAtMost(totalItems)

        // subList is a view over the given list and is not copied.
        val moviesForPage = page.subList(startIndex, endIndex)

        return AlterexShowsDTO(moviesForPage, meta)
    }
}
