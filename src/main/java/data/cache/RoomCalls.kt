package data.cache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable

/**
 * Runs one DAO call off the main thread, as Room's suspend DAO methods do.
 */
suspend fun <T> execute(callable: Callable<T>): T = withContext(Dispatchers.IO) { callable.call() }
