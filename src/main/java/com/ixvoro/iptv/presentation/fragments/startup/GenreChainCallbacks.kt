package com.ixvoro.iptv.presentation.fragments.startup

import com.ixvoro.iptv.framework.domain.model.dto.tv.genre.GetTVGenreListResponse
import diagnostics.ErrorLogger
import logging.AppLogger
import menu.GenreItem

/**
 * The callbacks of the menu's genre chain (video library, then Start, then TV genres). The view
 * models call them on the IO dispatcher, so each hands its result to the main thread.
 */

/** Start genres arrived: the TV genres are loaded next (GenreResultRunnable kind 0). */
class StartGenresLoaded(
    private val fragment: StartupFragment,
    private val alterexGenres: List<GenreItem>
) : (GetTVGenreListResponse) -> Unit {
    override fun invoke(startGenres: GetTVGenreListResponse) {
        fragment.activity?.runOnUiThread(GenreResultRunnable(startGenres, fragment, alterexGenres, 0))
    }
}

/** No Start genres: the menu is built from the TV and video-library genres (GenreResultRunnable kind 1). */
class StartGenresFailed(
    private val fragment: StartupFragment,
    private val alterexGenres: List<GenreItem>
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AppLogger.logError(throwable, true, 26)
        fragment.activity?.runOnUiThread {
            fragment.channelViewModel.getGenres(
                onSuccess = { tvGenres ->
                    fragment.activity?.runOnUiThread(GenreResultRunnable(tvGenres, fragment, alterexGenres, 1))
                },
                onError = TvGenresFailed
            )
        }
    }
}

/** TV genres arrived: the menu is built from all three lists (GenresMappingRunnable). */
class TvGenresLoaded(
    private val fragment: StartupFragment,
    private val alterexGenres: List<GenreItem>,
    private val startGenres: List<GenreItem>
) : (GetTVGenreListResponse) -> Unit {
    override fun invoke(tvGenres: GetTVGenreListResponse) {
        fragment.activity?.runOnUiThread(GenresMappingRunnable(tvGenres, fragment, alterexGenres, startGenres))
    }
}

/** TV genres failed: logged; the menu keeps what it shows. */
object TvGenresFailed : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        AppLogger.logError(throwable, true, 26)
        ErrorLogger.log("StartupFragment: ", "fetchGenres(): Failed to fetch TV genres: ${throwable.message}")
    }
}
