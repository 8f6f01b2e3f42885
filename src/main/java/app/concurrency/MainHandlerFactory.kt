/*
 * Builds a Handler whose messages are posted asynchronously and wraps the main-looper one as a
 * coroutine dispatcher when the file loads. On API 28 and above it calls Handler.createAsync by
 * reflection. Below that it looks up the three-argument constructor and passes true for async,
 * falling back to a plain Handler.
 */
package app.concurrency

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import kotlinx.coroutines.android.asCoroutineDispatcher

@Volatile
private var choreographer: Choreographer? = null

/**
 * runCatching leaves this null on any failure, so a reflection error cannot break initialization
 * of the file.
 */
private val mainDispatcher = runCatching { createMainHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()

fun createMainHandler(looper: Looper): Handler = when {
    Build.VERSION.SDK_INT >= 28 -> Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
    else -> {
        // Only a missing constructor falls back to a plain Handler; failures while creating it propagate
        val declaredConstructor: Constructor<Handler>? = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            null
        }
        declaredConstructor?.newInstance(looper, null, true) ?: Handler(looper)
    }
}
