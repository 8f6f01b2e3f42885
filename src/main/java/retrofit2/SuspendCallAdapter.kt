/*
 * b_2 serves suspending service methods. It adapts the request into a ServiceCall, takes the
 * continuation from the last argument, and suspends on the call. When e is true it builds the
 * suspension itself with callback mode 1; otherwise it uses await, which uses mode 0.
 */
package retrofit2

import coroutines.CancellableSuspension
import http.ContinuationCallback
import http.HttpMethodHandler
import http.CallFactory
import http.ResponseCallAdapter
import http.ServiceCall
import http.ServiceClient
import http.ServiceRequest
import httpclient.ResponseConverter
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted

class b_2(
    retrofit: ServiceClient,
    responseConverter: ResponseConverter,
    callFactory: CallFactory,
    val d: ResponseCallAdapter,
    val e: Boolean
) : HttpMethodHandler(retrofit, responseConverter, callFactory) {

    override fun b(request: ServiceRequest, os: Array<Any?>): Any? {
        val call = d.adapt(request) as ServiceCall<Any?>
        // A suspend function receives its continuation as the final argument, so os must not be
        // empty.
        val continuation = os[os.size - 1] as Continuation<Any?>

        return try {
            if (e) {
                val cancellable = CancellableSuspension(1, continuation.intercepted())
                cancellable.initCancellability()
                cancellable.invokeOnCancellation(`KotlinExtensions$await$4$1`(call))
                call.enqueue(ContinuationCallback(cancellable, 1))
                cancellable.getResult()
            } else {
                call.await(continuation)
            }
        } catch (e: VirtualMachineError) {
            throw e
        } catch (e: ThreadDeath) {
            throw e
        } catch (e: LinkageError) {
            throw e
        } catch (e: Throwable) {
            e.suspendAndThrow(continuation)
            COROUTINE_SUSPENDED
        }
    }
}
