package com.ixvoro.iptv.framework.extensions

import logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Runs the block; a failure is logged and then handed to onError in a new coroutine.
fun CoroutineScope.safeLaunch(
    onError: suspend (Throwable) -> Unit = {},
    block: suspend CoroutineScope.() -> Unit
): Job = launch {
    // Catching Throwable includes CancellationException, so a cancelled block also reaches
    // onError.
    try {
        block()
    } catch (exception: Throwable) {
        // Logging and onError run in a child launch, so a suspending onError works after the
        // failure.
        launch {
            AppLogger.log(exception, true, 26)
            onError(exception)
        }
    }
}
