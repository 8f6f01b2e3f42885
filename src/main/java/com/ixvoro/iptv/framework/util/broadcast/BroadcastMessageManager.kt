/*
 * Collects broadcast messages from three HTTP sources on the configured server and hides the ones
 * already shown, keeping shown IDs in private preferences. getUnshownMessages drives the flow. It
 * calls fetchFromApi with the stored token, then fetchFromMessageApi, which tries each credential
 * set from buildAuthCandidates until one is accepted, then fetchFromStaticFile. It merges the
 * results by ID, caches them for getMessageHistory and drops IDs saved by markMessageShown.
 * Network and parsing errors inside each fetch are caught and become an empty list, so one failing
 * source leaves the others' messages in place.
 */
package com.ixvoro.iptv.framework.util.broadcast

import android.content.Context
import android.content.SharedPreferences
import com.ixvoro.iptv.framework.domain.model.dto.broadcast.BroadcastMessageDTO
import com.ixvoro.iptv.framework.domain.model.dto.broadcast.BroadcastMessagesResponse
import com.ixvoro.iptv.framework.util.logging.StructuredLogger
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import logging.AppLogger
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import session.SessionStore

/**
 * Fetches broadcast messages from the API, message_api.php and a static file,
 * and tracks which messages have already been shown.
 */
class BroadcastMessageManager(private val context: Context) {
    /**
     * One client serves all three fetches; each request may wait up to 15 seconds to connect and
     * up to 15 seconds between reads before it throws, and the fetch methods catch that.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
    /**
     * Maps response bodies onto BroadcastMessagesResponse or MessageApiResponse; a body that is
     * not valid JSON throws inside the caller's try and so yields an empty list.
     */
    private val jsonParser = Gson()

    /**
     * SERVER is a getter, so the system property is read on every access and a change takes effect
     * on the next request.
     */
    companion object {
        /** Path of the static broadcasts file */
        const val STATIC_BROADCASTS_PATH = "/acmetv/broadcasts.json"
        /** X-API-Key for API endpoint authentication */
        const val API_KEY = "YOUR_BROADCAST_API_KEY"
        /** Address of the broadcast server; the system property "iptv.broadcast.server" points it
         *  elsewhere (runs and tests on this machine). */
        val SERVER: String get() = System.getProperty("iptv.broadcast.server", "https://203.0.113.10")
    }

    /**
     * Shown message IDs live in this private preferences file under the key shown_message_ids; the
     * file is opened on first use.
     */
    private val prefs by lazy { context.getSharedPreferences("broadcast_messages", Context.MODE_PRIVATE) }
    /**
     * Supplies the token and the stored username and password; created on first use.
     */
    private val settingsStorage: SessionStore by lazy { SessionStore(context) }
    private val lokiLogger: StructuredLogger by lazy { StructuredLogger(context) }

    /**
     * Set by getUnshownMessages to the merged list and read by getMessageHistory; until the first
     * check it stays null and the history is empty.
     */
    private var cachedMessages: List<BroadcastMessageDTO>? = null
    /**
     * Epoch milliseconds of the last getUnshownMessages call, 0 before any.
     */
    private var lastCheckTime: Long = 0

    // Credentials that last passed the message_api.php check, and a short status of the last check
    @Volatile private var lastAuthUsed: Map<String, String>? = null

    /**
     * Overwritten at every exit of fetchFromMessageApi; it holds only auth key names such as
     * username+password, never their values.
     */
    @Volatile private var lastCheckStatus: String = "no check yet"

    /**
     * Fetches user-targeted messages from the API endpoint. Returns an empty list on any failure.
     */
    fun fetchFromApi(token: String): List<BroadcastMessageDTO> {
        val url = "$SERVER/api/broadcasts?token=$token"
        // Keeps the first five and last three characters for the log line; the full token still
        // goes into the query string above.
        val maskedToken = token.take(5) + "..." + token.takeLast(3)
        AppLogger.w(message="BroadcastManager: Fetching from API with token: $maskedToken")
        val startTime = System.currentTimeMillis()
        try {
            val request = Request.Builder()
                .url(url)
                .header("Accept", "application/json")
                .header("X-API-Key", API_KEY)
                .build()
            // execute blocks the calling thread until a response arrives or a timeout throws.
            val response = httpClient.newCall(request).execute()
            val responseTime = System.currentTimeMillis() - startTime
            // use closes the response on every path, including the early return inside the lambda,
            // which returns from fetchFromApi itself.
            response.use { resp ->
                if (!resp.isSuccessful) {
                    AppLogger.w(message="BroadcastManager: API endpoint HTTP error ${resp.code}")
                    return emptyList()
                }
                val responseBody: String? = resp.body?.string()
                // An empty body or success=false falls through, with no log line, to the empty
                // list at the end.
                if (!responseBody.isNullOrEmpty()) {
                    val result = jsonParser.fromJson(responseBody, BroadcastMessagesResponse::class.java)
                    if (result.success) {
                        AppLogger.w(message="BroadcastManager: API returned ${result.messages.size} targeted messages")
                        lokiLogger.send("/api/broadcasts", "GET", resp.code, responseTime, null, null, "API broadcast fetch: ${result.messages.size} messages (token=$maskedToken)", null)
                        return result.messages
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.w(message="BroadcastManager: API endpoint error - ${e.message}")
        }
        return emptyList()
    }

    /**
     * Checks message_api.php with every auth candidate in turn (form POST with action=check) and
     * returns the messages of the first candidate the server accepts. Returns an empty list when
     * there are no candidates or all of them fail.
     */
    fun fetchFromMessageApi(): List<BroadcastMessageDTO> {
        val auths = buildAuthCandidates()
        if (auths.isEmpty()) {
            lastCheckStatus = "no creds (user/pass/token all empty)"
            AppLogger.v("BroadcastManager: message_api skipped — no token or credentials", "/internal/message", "INTERNAL")
            return emptyList()
        }
        // Credentials accepted last time go at the end; distinct drops them when they equal a
        // fresh candidate, which keeps its earlier place, so they are tried on their own only when
        // the current settings no longer produce them.
        val candidates = (auths + listOfNotNull(lastAuthUsed)).distinct()
        for (auth in candidates) {
            val url = "${SERVER.trimEnd('/')}/message_api.php"
            val startTime = System.currentTimeMillis()
            // Both branches yield a (success, messages) pair; return@use leaves only the use
            // block, so a rejected candidate moves the loop on to the next one.
            val (success, messages) = try {
                val formBuilder = FormBody.Builder()
                for ((key, value) in auth) {
                    formBuilder.add(key, value)
                }
                // The check action follows the auth fields, so a token candidate sends a form such
                // as token=abc&action=check.
                formBuilder.add("action", "check")
                val request = Request.Builder()
                    .url(url)
                    .post(formBuilder.build())
                    .build()
                httpClient.newCall(request).execute().use { response ->
                    val responseTime = System.currentTimeMillis() - startTime
                    val responseBody: String? = response.body?.string()

                    if (responseBody.isNullOrEmpty()) {
                        lastCheckStatus = "HTTP ${response.code} empty-body auth=${auth.keys.joinToString("+")}"
                        AppLogger.w(message="BroadcastManager: message_api check HTTP ${response.code} (empty body, auth=${auth.keys})")
                        return@use false to emptyList<BroadcastMessageDTO>()
                    }
                    // The parsed reply supplies success, error, count and messages; a rejection
                    // records the server's error text in the status.
                    val result = jsonParser.fromJson(responseBody, MessageApiResponse::class.java)

                    if (!result.success) {
                        lastCheckStatus = "HTTP ${response.code} '${result.error}' auth=${auth.keys.joinToString("+")}"
                        AppLogger.w(message="BroadcastManager: message_api auth=${auth.keys} → '${result.error}'")
                        return@use false to emptyList<BroadcastMessageDTO>()
                    }
                    lokiLogger.send("/message_api/check", "POST", response.code, responseTime, null, null, "message_api check: ${result.count} unread (auth=${auth.keys})", null)
                    // SimpleDateFormat instances hold mutable state, so a new one is built per
                    // response.
                    val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    // A missing or unparseable sentAt falls back to the current time. Each message
                    // gets a fixed title, INFO type, NORMAL priority and its numeric id as a
                    // string, so id 42 becomes "42" and can match IDs from the other sources.
                    val parsed = result.messages.map { apiMsg ->
                        val sentAtMillis = apiMsg.sentAt?.let { runCatching { fmt.parse(it)?.time }.getOrNull() } ?: System.currentTimeMillis()
                        BroadcastMessageDTO(apiMsg.id.toString(), "Сообщение", apiMsg.text, BroadcastMessageDTO.MessageType.INFO, BroadcastMessageDTO.MessagePriority.NORMAL, sentAtMillis, null, true, source = "acmetv")
                    }
                    true to parsed
                }
            } catch (e: Exception) {
                val tried = auth.keys.joinToString("+")
                lastCheckStatus = "EXC ${e.javaClass.simpleName}: ${e.message?.take(60)} auth=$tried"
                AppLogger.w(message="BroadcastManager: message_api check error (auth=${auth.keys}) - ${e.message}")
                false to emptyList<BroadcastMessageDTO>()
            }
            // The first accepted candidate wins and is remembered for the next call; later
            // candidates are not tried.
            if (success) {
                lastAuthUsed = auth
                lastCheckStatus = "ok auth=${auth.keys.joinToString("+")} n=${messages.size}"
                return messages
            }
        }
        // Wraps the status of the last failed candidate, for example: all 2 auth failed (last=HTTP
        // 200 'bad token' auth=token).
        lastCheckStatus = "all ${candidates.size} auth failed (last=$lastCheckStatus)"
        AppLogger.w(message="BroadcastManager: message_api — all ${candidates.size} auth candidates failed")
        return emptyList()
    }

    /**
     * Fetches the static broadcasts file. Returns an empty list on any network error or missing file.
     */
    fun fetchFromStaticFile(): List<BroadcastMessageDTO> {
        val url = "$SERVER$STATIC_BROADCASTS_PATH"
        AppLogger.w(message="BroadcastManager: Fetching from static: $url")
        val startTime = System.currentTimeMillis()
        try {
            val request = Request.Builder()
                .url(url)
                .header("Accept", "application/json")
                .build()
            val response = httpClient.newCall(request).execute()
            val responseTime = System.currentTimeMillis() - startTime
            response.use { resp ->
                if (!resp.isSuccessful) {
                    AppLogger.w(message="BroadcastManager: Static endpoint HTTP error ${resp.code}")
                    // Unlike fetchFromApi, HTTP errors here are also passed to lokiLogger.
                    lokiLogger.send("/broadcasts.json", "GET", resp.code, responseTime, null, "HTTP_ERROR", "Static broadcast fetch failed: HTTP ${resp.code}", null)
                    return emptyList()
                }
                val responseBody: String? = resp.body?.string()
                AppLogger.w(message="BroadcastManager: Static response (${responseBody?.length ?: 0} chars)")
                if (!responseBody.isNullOrEmpty()) {
                    val result = jsonParser.fromJson(responseBody, BroadcastMessagesResponse::class.java)
                    if (result.success) {
                        lokiLogger.send("/broadcasts.json", "GET", resp.code, responseTime, null, null, "Static broadcast fetch: ${result.messages.size} messages", null)
                        return result.messages
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.w(message="BroadcastManager: Static endpoint error - ${e.message}")
            // Code 0 and time 0 mark a request that never got a response.
            lokiLogger.send("/broadcasts.json", "GET", 0, 0L, null, "NETWORK_ERROR", "Static broadcast fetch exception: ${e.message}", null)
        }
        return emptyList()
    }

    /**
     * Returns the IDs of messages already marked as shown.
     */
    fun getShownMessageIds(): HashSet<String> {
        // Copied into a new HashSet because the set SharedPreferences returns must not be
        // modified; a missing key gives an empty set.
        val shownIds = HashSet(prefs.getStringSet("shown_message_ids", emptySet()) ?: emptySet())
        AppLogger.w(message="BroadcastManager: getShownMessageIds() returning ${shownIds.size} IDs: $shownIds")
        return shownIds
    }

    /**
     * Returns false when the message was already shown.
     */
    fun shouldShowMessage(message: BroadcastMessageDTO): Boolean {
        val shownIds = getShownMessageIds()
        // Reads preferences on every call, so an ID marked a moment ago already counts.
        if (shownIds.contains(message.id)) {
            AppLogger.w(message="BroadcastManager: Message ${message.id} already shown, skipping")
            return false
        }
        return true
    }

    /**
     * Marks a message as shown so it is not shown again.
     */
    fun markMessageShown(messageId: String) {
        // Adds to a fresh copy and writes the whole set back; commit writes synchronously and
        // returns whether it worked, so the next read sees the ID. Marking an ID twice leaves the
        // set unchanged.
        val shownIds = HashSet(getShownMessageIds())
        shownIds.add(messageId)
        val success = prefs.edit().putStringSet("shown_message_ids", shownIds).commit()
        AppLogger.w(message="BroadcastManager: Message $messageId marked as shown (success=$success, total shown=${shownIds.size})")
        AppLogger.w(message="BroadcastManager: All shown IDs: $shownIds")
    }

    /**
     * Returns messages that have not been shown yet (filtered to exclude those seen before).
     */
    suspend fun getUnshownMessages(): List<BroadcastMessageDTO> {
        // The three sources in turn; a message that comes from more than one counts once.
        val allMessages = (fetchFromApi(settingsStorage.getToken()) + fetchFromMessageApi() + fetchFromStaticFile())
            .distinctBy { it.id }
        // The cache holds the full merged list, shown messages included. distinctBy keeps the
        // first copy, so an ID returned by both fetchFromApi and the static file keeps the API
        // version.
        cachedMessages = allMessages
        lastCheckTime = System.currentTimeMillis()
        val shownIds = getShownMessageIds()
        AppLogger.w(message="BroadcastManager: Checking messages. Shown IDs: $shownIds")
        AppLogger.w(message="BroadcastManager: All message IDs: ${allMessages.map { it.id }}")
        // Uses one preferences read for the whole list; an ID marked during this filter is not
        // seen until the next call.
        val unshown = allMessages.filter { message ->
            val alreadyShown = shownIds.contains(message.id)
            if (alreadyShown) AppLogger.w(message="BroadcastManager: Filtering out shown message: ${message.id}")
            !alreadyShown
        }
        AppLogger.w(message="BroadcastManager: ${unshown.size} unshown messages out of ${allMessages.size} total")
        return unshown
    }

    /**
     * The messages received at the last check, for the history dialog.
     */
    fun getMessageHistory(): List<BroadcastMessageDTO> = cachedMessages ?: emptyList()

    /**
     * Called when a shown message's dialog is closed.
     */
    fun onMessageDismissed(messageId: String) {
        // Only logs; dismissing does not mark the message shown, which markMessageShown does.
        AppLogger.w(message="BroadcastManager: Message $messageId dismissed")
    }

    // Auth candidates for message_api.php: the stored username+password first, then the token
    // and, for a token containing '-', its part before the first '-'.
    fun buildAuthCandidates(): ArrayList<Map<String, String>> {
        val candidates = ArrayList<Map<String, String>>()
        // Blank values count as absent, and the username+password candidate is added only when
        // both are present.
        val plainUsername = (settingsStorage.config.sharedPreferences as SharedPreferences).getString("username", null)?.takeIf { it.isNotEmpty() }
        val plainPassword = (settingsStorage.config.sharedPreferences as SharedPreferences).getString("password", null)?.takeIf { it.isNotEmpty() }
        if (plainUsername != null && plainPassword != null) {
            candidates.add(mapOf("username" to plainUsername, "password" to plainPassword))
        }
        val token = settingsStorage.getToken()
        val bases = listOfNotNull(
            token.takeIf { it.isNotEmpty() },
            null,
        ).distinct()

        // An insertion-ordered set drops repeats: token abc-def gives candidates abc-def then abc,
        // token abc gives just abc, and token -x gives -x plus an empty prefix that the next line
        // skips.
        val keys = mutableSetOf<String>()
        bases.forEach { base ->
            keys.add(base)
            if (base.contains('-')) keys.add(base.substringBefore('-'))
        }
        keys.forEach { t -> if (t.isNotEmpty()) candidates.add(mapOf("token" to t)) }
        // The username+password pair, when present, always comes first, so fetchFromMessageApi
        // tries it before any token.
        return candidates
    }
}
