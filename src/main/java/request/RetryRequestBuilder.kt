package request

/**
 * Settings of one NetworkUtils.retryRequest call: the request block, how many attempts and the
 * first delay between them.
 */
class RetryRequestBuilder<T> {
    var maxRetries: Int = 3
    var initialDelayMs: Long = 500L
    /**
     * Must be set before the retry call reads it, or lateinit throws.
     */
    lateinit var block: suspend () -> T
}
