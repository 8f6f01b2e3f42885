/*
 * Pushes structured log entries to a Loki endpoint over HTTP. Producers add entries to queue, and
 * both the periodic loop started in the constructor and triggerImmediateSend call sendBatch. A
 * mutex lets only one sendBatch run at a time. push groups a batch into one stream per app and
 * brand pair and posts it as JSON with a blocking OkHttp call on the IO dispatcher. An exception
 * or a non-2xx response makes sendBatch return false.
 */
package com.ixvoro.iptv.framework.util.logging

import android.util.Log
import app.logging.StructuredLogEntry
import app.logging.loki.LokiPushRequest
import app.logging.loki.LokiStream
import java.time.Instant
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends queued log entries to Loki in batches: every [FLUSH_INTERVAL_MS], and at once when
 * StructuredLogger sees 50 entries waiting. A batch whose push fails is kept and pushed first
 * next time.
 */
class LokiHttpClient {

    /** Entries waiting to be sent; StructuredLogger offers to it and trims it to 5000. */
    @JvmField
    val queue = ConcurrentLinkedQueue<StructuredLogEntry>()

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so the flush loop survives.
     * The IO dispatcher is where push's blocking execute call runs.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Held for the whole of sendBatch, so two sends never take the same entries or touch unsent at
     * once.
     */
    private val mutex = Mutex()

    /** A batch whose push failed, sent again before newer entries. */
    private val unsent = ArrayList<StructuredLogEntry>()

    /**
     * Connect, read and write each give up after 10 seconds. A timeout surfaces as an exception,
     * which sendBatch turns into a kept batch.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()

    init {
        // The loop waits before each send, so the first push comes one interval after
        // construction. It repeats until the scope is cancelled.
        scope.launch {
            while (isActive) {
                delay(FLUSH_INTERVAL_MS)
                sendBatch()
            }
        }
    }

    fun triggerImmediateSend() {
        // A send already in progress makes this one wait for the mutex, after which it sends
        // whatever is left.
        scope.launch { sendBatch() }
    }

    /** Pushes the kept batch plus waiting entries (up to [BATCH_SIZE]); true when nothing failed. */
    suspend fun sendBatch(): Boolean = mutex.withLock {
        // Kept entries go first. The batch never exceeds BATCH_SIZE, so while the server keeps
        // failing, at most 500 entries sit in unsent and the rest wait in queue.
        val batch = ArrayList<StructuredLogEntry>(unsent)
        while (batch.size < BATCH_SIZE) {
            // poll returns null on an empty queue, which ends the filling early.
            batch.add(queue.poll() ?: break)
        }
        // An empty batch counts as success and makes no request.
        if (batch.isEmpty()) return@withLock true
        // Cleared before the push and refilled on failure, so a successful push leaves no copy
        // behind.
        unsent.clear()
        val ok = try {
            push(batch)
        } catch (e: Exception) {
            Log.w(TAG, "Loki push failed: ${e.message}")
            false
        }
        if (!ok) {
            unsent.addAll(batch)
        } else {
            Log.d(TAG, "Pushed ${batch.size} log entries to Loki")
        }
        ok
    }

    private fun push(batch: List<StructuredLogEntry>): Boolean {
        val streams = ArrayList<LokiStream>()
        // Entries are grouped by a label map of app and brand, and maps compare by content. For
        // example, three entries with two distinct pairs give two streams.
        for ((labels, entries) in batch.groupBy { linkedMapOf("app" to it.app, "brand" to it.brand) }) {
            val values = ArrayList<List<String>>()
            for (entry in entries) {
                // Each value pairs a nanosecond timestamp string with the entry encoded as one
                // JSON line.
                values.add(listOf(timestampNanos(entry), json.encodeToString(entrySerializer, entry)))
            }
            streams.add(LokiStream(values, labels))
        }
        val body = json.encodeToString(requestSerializer, LokiPushRequest(streams))
        val request = Request.Builder()
            .url(PUSH_URL)
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        // use closes the response even though the block returns from inside it. Only a 2xx status
        // counts as sent.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                Log.w(TAG, "Loki push rejected: HTTP ${response.code}")
            }
            return response.isSuccessful
        }
    }

    private fun timestampNanos(entry: StructuredLogEntry): String {
        // Instant.parse accepts only an ISO-8601 instant such as one ending in Z. Any other
        // timestamp is replaced by the time of sending.
        val instant = try {
            Instant.parse(entry.timestamp)
        } catch (e: Exception) {
            Instant.now()
        }
        // For example, epochSecond 12 and nano 5 give "12000000005".
        return (instant.epochSecond * 1_000_000_000L + instant.nano).toString()
    }

    companion object {
        private const val TAG = "LokiHttpClient"
        const val PUSH_URL = "https://logs.iptv-service.example/loki/api/v1/push"
        /**
         * Cap on entries per request, counting retried ones.
         */
        const val BATCH_SIZE = 500
        const val FLUSH_INTERVAL_MS = 10_000L
        private val json = Json

        @Suppress("UNCHECKED_CAST")
        private val entrySerializer = StructuredLogEntry.Companion.serializer() as KSerializer<StructuredLogEntry>

        @Suppress("UNCHECKED_CAST")
        private val requestSerializer = LokiPushRequest.Companion.serializer() as KSerializer<LokiPushRequest>
    }
}
