/*
 * Suspends a coroutine on a ServiceCall by enqueueing it with a callback bound to the
 * continuation. Cancelling the coroutine runs a handler built around the call.
 */
package retrofit2

import coroutines.CancellableSuspension
import coroutines.DispatcherHolder
import http.ContinuationCallback
import http.ServiceCall
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import support.DispatchRunnable

fun ServiceCall<Any?>.await(continuation: Continuation<Any?>): Any? {
    // intercepted() makes the resumption go through the continuation's dispatcher.
    val cancellable = CancellableSuspension(1, continuation.intercepted())
    cancellable.initCancellability()
    // The cancellation handler is registered before enqueue, so a cancel while the request is in
    // flight reaches the call.
    cancellable.invokeOnCancellation(`KotlinExtensions$await$2$1`(this))
    enqueue(ContinuationCallback(cancellable, 0))
    return cancellable.getResult()
}

// Hands the exception to the continuation through a dispatch instead of throwing it directly
fun Throwable.suspendAndThrow(continuation: Continuation<Any?>) {
    DispatcherHolder.dispatcher.dispatch(continuation.context, DispatchRunnable(continuation, this, 23))
}
