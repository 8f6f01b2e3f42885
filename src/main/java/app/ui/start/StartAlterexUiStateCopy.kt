package app.ui.start

import ui.model.MovieDescriptionUI

/**
 * Kotlin's copy with named arguments for the Java StartAlterexUiState, as its callers use it; like
 * the static copy, it always carries isScrollAvailable over.
 */
fun StartAlterexUiState.copy(
    movies: List<Any?> = this.movies,
    selectedIndex: Int = this.selectedIndex,
    selectedMovieDescription: MovieDescriptionUI? = this.selectedMovieDescription,
    selectedMoviePoster: String? = this.selectedMoviePoster,
    currentPage: String = this.currentPage,
    lastPage: String = this.lastPage,
    moviesCount: String = this.moviesCount,
    screenTitle: String = this.screenTitle,
    isLoading: Boolean = this.isLoading,
    isPlayerNavigated: Boolean = this.isPlayerNavigated,
    genres: List<Any?> = this.genres
): StartAlterexUiState = StartAlterexUiState(
    movies, selectedIndex, selectedMovieDescription, selectedMoviePoster, currentPage, lastPage,
    moviesCount, screenTitle, isLoading, isPlayerNavigated, isScrollAvailable, genres
)
