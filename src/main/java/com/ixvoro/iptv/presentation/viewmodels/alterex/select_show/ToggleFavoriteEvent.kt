/*
 * Flips a movie's favourite flag for the show-selection view model inside a coroutine. It finds
 * the movie in the current UI state, reads the stored flag from the repository and saves the
 * inverted flag together with a flat show record built from the movie's fields. It then rebuilds
 * the movie list so that only matching entries carry the new flag, and it keeps meta as it was.
 * Exceptions are caught and logged, and nothing is rolled back.
 */
package com.ixvoro.iptv.presentation.viewmodels.alterex.select_show

import androidx.lifecycle.viewModelScope
import com.ixvoro.iptv.framework.data.repository.alterex.AlterexRepositoryImpl
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexShowDTO_Num1
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.AppLogger
import diagnostics.ErrorLogger
import alterex.AlterexShowsDTO

/**
 * Обработчик переключения фаворита фильма
 */
fun AlterexShowSelectViewModel.handleToggleFavoriteEvent(movieId: String) {
    viewModelScope.launch {
        try {
            // Находим текущий фильм в данных
            val currentMovie = _uiState.value.movies.data?.find {
                // Ids are compared as strings, so a movie whose id is null never matches.
                it.id?.toString() == movieId
            }

            if (currentMovie == null) {
                AppLogger.warn("AlterexShowSelectViewModel: Movie with ID $movieId not found")
                // A missing movie, or a null data list, ends the coroutine before any repository
                // call or state change.
                return@launch
            }

            // Получаем текущее состояние фаворита из репозитория
            val dbMovie = (repository as AlterexRepositoryImpl).isMovieFavourite(currentMovie.id ?: 0)
            // Инвертируем полученное состояние
            val newFavouriteState = !dbMovie

            // The new value comes from the stored flag, not from the UI copy: stored false becomes
            // true even if the UI already showed true.
            AppLogger.warn("AlterexShowSelectViewModel: Toggling favorite for movie '${currentMovie.name}' (ID: $movieId) from $dbMovie to $newFavouriteState")

            // Сохраняем фильм с новым состоянием фаворита
            val favouriteShow = AlterexShowDTO_Num1(
                id = currentMovie.id?.toString() ?: movieId,
                name = currentMovie.name ?: "",
                added = currentMovie.added?.toString() ?: "",
                addedUnix = currentMovie.added ?: 0,
                poster = currentMovie.poster ?: "",
                rating = currentMovie.rating?.toString() ?: "",
                age = currentMovie.age ?: "",
                description = null,
                director = currentMovie.director ?: "",
                country = currentMovie.country ?: "",
                ratingMPA = currentMovie.ratingMPA ?: "",
                movieFolder = currentMovie.adult ?: 0,
                year = currentMovie.year?.toString() ?: "",
                time = currentMovie.time?.toString() ?: ""
            )
            (repository as AlterexRepositoryImpl).toggleFavouriteShow(favouriteShow, newFavouriteState)

            // Обновляем UI state с новым состоянием фаворита
            _uiState.update { state ->
                state.copy(
                    movies = AlterexShowsDTO(
                        data = state.movies.data?.map { movie ->
                            if (movie.id?.toString() == movieId) {
                                // The update runs on the state as it is at that moment, and every
                                // entry whose id string matches gets the flag.
                                movie.withFavourite(newFavouriteState)
                            } else {
                                movie
                            }
                        },
                        meta = state.movies.meta
                    )
                )
            }

            AppLogger.info(
                "AlterexShowSelectViewModel: Favorite toggled successfully, UI will update",
                "/internal/message",
                "INTERNAL"
            )
        } catch (e: Exception) {
            // This also catches a failed repository cast, and only the exception message is
            // logged.
            ErrorLogger.logError("AlterexShowSelectViewModel: Error toggling favorite - ", e.message)
        }
    }
}
