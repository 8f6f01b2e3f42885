package auth

/**
 * The outcome of the last sign-in per user key (a login, or keyOf(token) for a token), kept for the
 * running app.
 */
object AuthStorage {
    /**
     * Maps a key to (success, error). Every access holds the map's monitor, and a later save for
     * the same key replaces the earlier result.
     */
    private val results = mutableMapOf<String, Pair<Boolean, String?>>()

    fun save(userKey: String, error: String?, success: Boolean) {
        synchronized(results) { results[userKey] = success to error }
    }

    fun clear(userKey: String) {
        synchronized(results) { results.remove(userKey) }
    }

    /** The key a token is stored under, so the token itself is not kept. */
    fun keyOf(token: String): String = "token:" + token.hashCode().toString(16)
}
