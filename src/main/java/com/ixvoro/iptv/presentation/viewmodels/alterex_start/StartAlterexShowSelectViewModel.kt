/*
 * A view model for a screen that browses a paged catalogue of shows, filtered by genre or by a
 * search query, and publishes what to display through one state flow. UI events reach onEvent,
 * which updates the private filter and paging fields and then calls loadMovies. loadMovies picks
 * one of three repository calls from those fields and maps the page into AlterexShowDTO items kept
 * in allMovies and into ShowUI rows in the state. Selection events index into allMovies, so they
 * refer to the most recently loaded page. loadGenres fills the genre list on its own, and
 * getVodPlayUrl is a separate suspend lookup.
 */
package com.ixvoro.iptv.presentation.viewmodels.alterex_start

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import time.TimeFormatter
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexShowDTO_Num1 as AlterexShowDTO
import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.all.GetAlterexShowListAllResponse
import com.ixvoro.iptv.framework.domain.model.dto.alterex.select.all.AlterexShowListAllLinksDTO
import dagger.hilt.android.lifecycle.HiltViewModel
import logging.AppLogger
import diagnostics.DiagnosticsLogger
import session.SessionStore
import diagnostics.ErrorLogger
import javax.inject.Inject
import app.ui.start.OnBackPressed
import app.ui.start.OnClearSearch
import app.ui.start.OnLoadMore
import app.ui.start.OnMovieSelect
import app.ui.start.OnRetry
import app.ui.start.OnSearchQuery
import app.ui.start.OnSetGenre
import app.ui.start.StartGenreItem
import app.ui.start.StartAlterexUiState
import app.ui.start.copy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import videotekastart.AlterexStartRepository
import ui.model.MovieDescriptionUI
import ui.model.ShowUI

@HiltViewModel
class StartAlterexShowSelectViewModel @Inject constructor(
    private val startAlterexRepository: AlterexStartRepository,
    settingsStorage: SessionStore
) : ViewModel() {

    /**
     * The mutable flow is public, and state exposes the same flow read-only. Every update replaces
     * the value with a copy of the current one, so any field not named in a copy keeps its
     * previous value.
     */
    val _uiState = MutableStateFlow(
        StartAlterexUiState(
            emptyList<Any?>(),
            0,
            null,
            null,
            "1",
            "1",
            "0",
            "START",
            false,
            false,
            true,
            emptyList<Any?>()
        )
    )
    val state: StateFlow<StartAlterexUiState> = _uiState.asStateFlow()

    /**
     * This list is replaced as a whole on each successful load, not appended to. The ShowUI rows
     * are mapped from it in the same order, so a row index in the UI is also an index into this
     * list.
     */
    var allMovies: List<AlterexShowDTO> = emptyList()
    var currentGenre: String = ""
    /**
     * A value of 0 means no genre filter, because loadMovies uses the genre branch only for
     * positive ids. The appended "Все" entry carries id 0, so choosing it clears the filter.
     */
    var currentGenreId: Int = 0
    /**
     * Pages are 1-based. lastPage is updated from the response meta on each successful load, so
     * before the first load both bounds are 1.
     */
    private var currentPage: Int = 1
    private var lastPage: Int = 1
    private var currentSearchQuery: String = ""
    private var loadJob: Job? = null

    /**
     * Each branch handles one event type. Any other event type matches no branch and is ignored.
     */
    fun onEvent(event: TimeFormatter) {
        when (event) {
            is OnSetGenre -> {
                // The search query is cleared here because a non-empty query would otherwise take
                // precedence over the genre in loadMovies.
                currentGenreId = event.genreId
                currentGenre = event.genreName
                currentPage = 1
                _uiState.value = _uiState.value.copy(screenTitle = "START: $currentGenre")
                currentSearchQuery = ""
                loadMovies()
            }

            is OnBackPressed -> {
                AppLogger.debug("START ViewModel: OnLoadNextPage - current=$currentPage, total=$lastPage")
                // This branch only moves forward while below lastPage. For example, with current 3
                // and total 3 it just logs and starts no load.
                if (currentPage < lastPage) {
                    currentPage++
                    AppLogger.debug("START ViewModel: Loading page $currentPage")
                    loadMovies()
                } else {
                    AppLogger.logEvent("START ViewModel: Already on last page", "/internal/message", "INTERNAL")
                }
            }

            is OnRetry -> {
                DiagnosticsLogger.log("START ViewModel: OnLoadPreviousPage - current=", currentPage)
                // This branch only moves back while above page 1, so the page number never drops
                // below 1.
                if (currentPage > 1) {
                    currentPage--
                    AppLogger.debug("START ViewModel: Loading previous page $currentPage")
                    loadMovies()
                } else {
                    AppLogger.logEvent("START ViewModel: Already on first page", "/internal/message", "INTERNAL")
                }
            }

            is OnMovieSelect -> {
                val index = event.index
                // An out-of-range index, which includes any index when allMovies is empty, leaves
                // the state unchanged.
                if (index in allMovies.indices) {
                    val movie = allMovies[index]
                    // Missing text fields are shown as "-", except the MPA rating and the
                    // description, which become empty strings.
                    val description = MovieDescriptionUI(
                        movie.rating ?: "-",
                        movie.age ?: "-",
                        movie.ratingMPA ?: "",
                        movie.genres ?: "-",
                        movie.country ?: "-",
                        movie.year,
                        movie.time,
                        movie.director ?: "-",
                        movie.description ?: ""
                    )
                    _uiState.value = _uiState.value.copy(
                        selectedIndex = index,
                        selectedMovieDescription = description,
                        selectedMoviePoster = movie.poster
                    )
                }
            }

            is OnClearSearch -> {
                // Only the isPlayerNavigated flag changes here. No load is started, and the
                // selection is not touched.
                _uiState.value = _uiState.value.copy(isPlayerNavigated = true)
            }

            is OnLoadMore -> {
                _uiState.value = _uiState.value.copy(isPlayerNavigated = false)
            }

            is OnSearchQuery -> {
                // The genre id is kept. An empty query therefore sends the next load back to the
                // genre branch, or to the unfiltered branch if there is no genre.
                currentSearchQuery = event.query
                currentPage = 1
                loadMovies()
            }
        }
    }

    fun loadGenres() {
        viewModelScope.launch {
            try {
                // A failure is logged by the catch below, which leaves the genres unchanged.
                val response = startAlterexRepository.getGenres()
                // The "all genres" entry is appended after the loaded genres
                val genres = response.data.map { genre2DTO ->
                    StartGenreItem(genre2DTO.title, genre2DTO.id)
                } + listOf(StartGenreItem("Все", 0))

                // The genre list is replaced only when the request succeeds.
                _uiState.value = _uiState.value.copy(genres = genres)
                AppLogger.debug("START ViewModel: Loaded ${genres.size} genres")
            } catch (e: Exception) {
                ErrorLogger.logError("START ViewModel: Error loading genres - ", e.message)
            }
        }
    }

    fun loadMovies() {
        // Each call launches a separate coroutine. A load still running is cancelled first, so
        // only the latest request writes the state.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // isLoading is cleared on success or on an ordinary failure. A cancelled job leaves it
            // as it is for the newer job that replaced it.
            _uiState.value = _uiState.value.copy(isLoading = true)
            try {
                AppLogger.debug("START ViewModel: loadMovies - genreId=$currentGenreId, genreName=$currentGenre, search=$currentSearchQuery, page=$currentPage")

                // A search query wins over the genre, and the genre wins over the unfiltered list.
                // Every branch asks for 20 items of currentPage.
                val result = when {
                    currentSearchQuery.isNotEmpty() -> {
                        startAlterexRepository.searchMovies(
                            currentSearchQuery,
                            20,
                            currentPage
                        )
                    }

                    currentGenreId > 0 -> {
                        val response = startAlterexRepository.getMoviesByGenre(
                            currentGenreId,
                            20,
                            currentPage,
                            currentGenre
                        )
                        // The genre response is wrapped in the same type as the other branches,
                        // with links built from its meta. For example, page 2 with last_page 5
                        // gives next "?page=3" and prev "?page=1". Only data and meta are read
                        // later in this method.
                        GetAlterexShowListAllResponse(
                            data = response.data,
                            links = AlterexShowListAllLinksDTO(
                                first = "?page=1",
                                last = "?page=${response.meta.last_page}",
                                next = if (currentPage < response.meta.last_page) "?page=${currentPage + 1}" else null,
                                prev = if (currentPage > 1) "?page=${currentPage - 1}" else null
                            ),
                            meta = response.meta
                        )
                    }

                    else -> {
                        startAlterexRepository.getMoviesCompatible(
                            20,
                            currentPage
                        )
                    }
                }

                AppLogger.debug("START ViewModel: Loaded ${result.data.size} movies")

                // The id and rating are turned into strings, and the year string is placed in two
                // positions. Genre titles are joined with ", ", and null genres give "". The time
                // gets a suffix, so 95 becomes "95 мин".
                allMovies = result.data.map { model ->
                    val year = model.year.toString()
                    AlterexShowDTO(
                        model.id.toString(),
                        year,
                        model.name,
                        null,
                        model.added,
                        model.poster,
                        model.rating.toString(),
                        model.age,
                        model.genres?.joinToString { it.title } ?: "",
                        model.director,
                        model.country,
                        model.ratingMPA,
                        model.adult,
                        year,
                        "${model.time} мин",
                        false,
                        model.streamUrl,
                        model.originalId,
                        model.description
                    )
                }

                AppLogger.debug("START ViewModel: REPLACE mode - ${allMovies.size} movies for page $currentPage")

                // This is set only after a successful load, so it records which genre the
                // displayed page came from.
                loadedGenreId = currentGenreId

                // A missing quality is shown as "HD", and a missing title or age as an empty
                // string.
                val movies = allMovies.map { video ->
                    ShowUI(
                        video.title ?: "",
                        video.year,
                        video.age ?: "",
                        video.quality ?: "HD",
                        false,
                        video.id,
                        false
                    )
                }

                // This becomes the new bound for the forward-paging branch in onEvent.
                lastPage = result.meta.last_page
                AppLogger.debug("START ViewModel: totalPages=$lastPage, currentPage=$currentPage, moviesSize=${movies.size}, rawDataSize=${allMovies.size}")

                val firstMovie = allMovies.firstOrNull()

                // Every load resets the selection to the first item. For an empty page, the
                // description and the poster become null.
                _uiState.value = _uiState.value.copy(
                    movies = movies,
                    selectedIndex = 0,
                    selectedMovieDescription = firstMovie?.let {
                        MovieDescriptionUI(
                            it.rating ?: "-",
                            it.age ?: "-",
                            it.ratingMPA ?: "",
                            it.genres ?: "-",
                            it.country ?: "-",
                            it.year,
                            it.time,
                            it.director ?: "-",
                            it.description ?: ""
                        )
                    },
                    selectedMoviePoster = firstMovie?.poster,
                    currentPage = currentPage.toString(),
                    lastPage = lastPage.toString(),
                    moviesCount = result.meta.total.toString(),
                    isLoading = false
                )
            } catch (e: Exception) {
                // Cancellation is rethrown so that a load replaced by a newer call ends quietly.
                // It then neither logs an error nor resets isLoading, which the newer job already
                // set.
                if (e is CancellationException) throw e
                ErrorLogger.logError("START ViewModel: Error loading movies - ", e.message)
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }

    /**
     * This runs in the caller's coroutine rather than in viewModelScope. Any exception is logged
     * and turned into a null result.
     */
    suspend fun getVodPlayUrl(vodId: String): String? {
        return try {
            startAlterexRepository.getVodPlayUrl(vodId)
        } catch (e: Exception) {
            ErrorLogger.logError("START ViewModel: Error getting play URL - ", e.message)
            null
        }
    }

    /**
     * This is written by loadMovies after each successful load and is otherwise only read.
     */
    var loadedGenreId: Int = 0

    /**
     * Called when new data reached the grid: unless the grid is still scrolling, the selected
     * movie's description and poster are filled for the current selection.
     */
    fun handleFirstLaunch(isScrolling: Boolean) {
        if (!isScrolling) {
            // This reuses the selection branch with the current selectedIndex, so an index outside
            // allMovies changes nothing.
            onEvent(OnMovieSelect(_uiState.value.selectedIndex))
        }
    }
}
