package com.ixvoro.iptv.presentation.viewmodels.alterex.player.movie

import app.player.state.copy
import kotlinx.coroutines.flow.update
import logging.AppLogger

/**
 * Initial buffering timeout, e.g. 30000 ms, logged as 30s: the movie is then marked as failed.
 */
internal suspend fun AlterexMoviePlayerViewModel.onPlaybackStateChanged1() {
    // The delay is cancellable, so a job cancelled before it ends never marks the movie failed.
    kotlinx.coroutines.delay(bufferingTimeoutMs)
    AppLogger.W("⏰ AlterexMovie: Initial buffering timeout (${bufferingTimeoutMs / 1000}s) — marking as failed")
    isLoading.postValue(false)
    dataState.update { it.copy(playbackFailed = true) }
}
