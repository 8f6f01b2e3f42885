package com.ixvoro.iptv.presentation.viewmodels.tv.player.archive

import logging.AppLogger

/**
 * Buffering watchdog, e.g. 25000 ms, logged as 25s: after it only the loading UI is released, so
 * the user can navigate back; the buffering flag stays until the player leaves buffering.
 */
internal suspend fun TvChannelShowArchivePlayerViewModel.onPlaybackStateChanged1() {
    // The delay is cancellable, so a job cancelled before it ends leaves the loading UI untouched.
    kotlinx.coroutines.delay(bufferWatchdogMs)
    AppLogger.debug("⏰ Archive: Buffering watchdog fired (${bufferWatchdogMs / 1000}s) — releasing loading UI so user can navigate back")
    _isLoading.postValue(false)
}
