package com.ixvoro.iptv.framework.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// Launches the block with an exception handler that hands a failure to onError in a new coroutine
// (the Kotlin face of CoroutineExtensionsKt.launchSafely).
fun CoroutineScope.launchSafely(
    dispatcher: CoroutineContext = EmptyCoroutineContext,
    onError: suspend (Throwable) -> Unit = {},
    block: suspend CoroutineScope.() -> Unit
): Job = CoroutineExtensionsKt.launchSafely(
    this, dispatcher, onError as Function2<Any?, Any?, Any?>, block as Function2<Any?, Any?, Any?>, 0
)
