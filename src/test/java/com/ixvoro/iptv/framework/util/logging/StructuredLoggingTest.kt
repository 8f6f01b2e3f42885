package com.ixvoro.iptv.framework.util.logging

import android.app.Application
import android.os.Build
import app.logging.loki.SimpleLogger
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.ConnectException
import java.net.ServerSocket
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import logging.AppLogger
import logglobals.LoggingGlobals
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.StubServers

/** Structured logging: entries built by the app's loggers, pushed to the local log server. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(application = Application::class)
class StructuredLoggingTest {

    private lateinit var app: Application

    @Before
    fun wireAsTheAppStarts() {
        // BestTvApp.onCreate, steps 2 and 3
        app = RuntimeEnvironment.getApplication()
        AppLogger.context = app
        SimpleLogger.deviceInfoProvider = DeviceInfoProvider.Companion.getInstance(app)
        SimpleLogger.structuredLogger = StructuredLogger.Companion.getInstance(app)
        StubServers.start().clearRecords() // what earlier tests in this JVM pushed
    }

    /** Job 1 (+ the periodic push): start and sign-in events and a playback error reach the log server
     *  as entries with the device's data and the signed-in client id. */
    @Test
    fun appEventsBecomeStructuredEntriesOnTheLogServer() {
        AppLogger.info("StructuredLoggingTest: started")
        // the splash screen's token sign-in: the client id is the masked token
        val clientId = LoggingGlobals.deriveUsername("7f3a9c21-a11ce")
        LoggingGlobals.setUsername(clientId)
        LoggingGlobals.saveCredentials(clientId, null, true)
        AppLogger.logPlaybackError("ExoPlayer", 2001, "Source error", "Test Channel", null, 0)

        // no immediate push for a few entries: they go out with the 10 s flush
        val all = entries(15_000) { e -> e.any { it.msg.startsWith("ExoPlayer playback error 2001") } }
        val start = all.single { it.msg == "StructuredLoggingTest: started" }
        val login = all.single { it.msg == "User login successful: 7f3a9*****" }
        val error = all.single { it.msg.startsWith("ExoPlayer playback error 2001") }
        assertEquals("guest_user", start.s("client_id"))
        assertEquals(listOf("/internal/message", "INTERNAL", "200"), listOf(start.s("endpoint"), start.s("method"), start.s("status")))
        assertEquals(listOf("/auth/login", "POST", "200", "7f3a9*****"),
            listOf(login.s("endpoint"), login.s("method"), login.s("status"), login.s("client_id")))
        assertEquals(listOf("/internal/playback_error", "ExoPlayer", "500", "7f3a9*****", "Test Channel", "PLAYER_ERROR_2001"),
            listOf(error.s("endpoint"), error.s("method"), error.s("status"), error.s("client_id"), error.s("channel"), error.s("error_type")))
        for (e in listOf(start, login, error)) {
            assertEquals(listOf("iptv", "examplebrand"), listOf(e.s("label_app"), e.s("label_brand")))
            assertEquals(listOf(Build.MANUFACTURER + " " + Build.MODEL, "Android", Build.VERSION.RELEASE, "2.1.1"),
                listOf(e.s("device"), e.s("os"), e.s("os_ver"), e.s("app_version")))
            assertTrue(e.s("ip")!!.isNotEmpty() && e.s("ts")!!.endsWith("Z"))
        }
    }

    /** Job 2: 50 waiting entries are pushed at once; a failed push keeps its batch, which goes out
     *  first, whole, with the next push. */
    @Test
    fun failedPushKeepsItsBatchForTheNextPush() {
        val logger = StructuredLogger(app) // a sender of its own, whose first timed flush is 10 s away
        val closed = ServerSocket(0).use { it.localPort }
        try {
            // the log server can't be reached: the push goes through a proxy that isn't there
            System.setProperty("https.proxyHost", "127.0.0.1")
            System.setProperty("https.proxyPort", closed.toString())
            repeat(50) { logger.send("/test/batch", "GET", 200, 1L, null, null, "batch-$it", null) }
            await(5_000) { logger.buffer.queue.isEmpty() } // the 50th entry started a push
            assertFalse(runBlocking { logger.buffer.sendBatch() }) // the kept batch fails again
        } finally {
            System.clearProperty("https.proxyHost")
            System.clearProperty("https.proxyPort")
        }
        logger.send("/test/batch", "GET", 200, 1L, null, null, "batch-50", null)
        assertTrue(runBlocking { logger.buffer.sendBatch() })
        logger.buffer.scope.cancel()
        val batch = batches().single { b -> b.any { it.msg == "batch-0" } }
        assertEquals((0..50).map { "batch-$it" }, batch.map { it.msg })
    }

    /** Job 3: a sign-in request through the interceptor is logged under its normalised name, with
     *  the password, Authorization and tokens in the body masked; the caller still gets the body,
     *  a binary one unchanged. */
    @Test
    fun interceptorLogsSignInWithSecretsMasked() {
        val client = OkHttpClient.Builder().addInterceptor(NetworkLoggingInterceptor(app)).build()
        val request = Request.Builder().url("https://m3u.iptv-service.example/js/user/alice/pass/sunrise42")
            .header("Authorization", "Bearer 0123456789abcdef").build()
        val body = client.newCall(request).execute().use { it.body!!.string() }
        assertTrue(body.startsWith("7f3a9c21-a11ce\n{\"channels\""))
        // A binary body, a logo, reaches the caller byte for byte.
        val logo = Request.Builder().url("https://m3u.iptv-service.example/img/logo/1.png").build()
        assertArrayEquals(OkHttpClient().newCall(logo).execute().use { it.body!!.bytes() },
            client.newCall(logo).execute().use { it.body!!.bytes() })

        val e = pushed { it.s("channel") == "alice" && it.msg.contains("/pass/") && it.msg.contains("Authorization") }
        assertEquals(listOf("/auth/login", "GET", "200"), listOf(e.s("endpoint"), e.s("method"), e.s("status")))
        assertTrue(e.msg, e.msg.startsWith("GET https://m3u.iptv-service.example/js/user/alice/pass/*** -> 200"))
        assertTrue(e.msg, e.msg.contains("Authorization=Bearer 012***") && e.msg.contains("token=7f3a9***"))
        assertFalse(e.msg, e.msg.contains("sunrise42") || e.msg.contains("456789abcdef") || e.msg.contains("token=7f3a9c"))
    }

    /** The interceptor's endpoint names and channel ids, per rule and in rule order, and the error type of a 404. */
    @Test
    fun interceptorNormalisesPaths() {
        val client = OkHttpClient.Builder().addInterceptor(NetworkLoggingInterceptor(app)).build()
        val cases = listOf( // url -> endpoint, channel
            "https://m3u.streamhost.example/js/token=nonexistent1&cdn=ru" to listOf("/auth/token", null),
            "https://m3u.mediahub.example/start_stream/?id=42&q=1" to listOf("/api/vod/stream", "42"),
            "https://m3u.iptv-service.example/channels/5/stream" to listOf("/api/stream", null),
            "https://epg.iptv-service.example/info.php?channel_id=77&day=1" to listOf("/api/epg", "77"),
            "https://epg.iptv-service.example/xapi10/epg/55" to listOf("/api/epg", "55"),
            "https://m3u.iptv-service.example/live/101/video.m3u8?token=x" to listOf("/video.m3u8", "101"),
            "https://m3u.iptv-service.example/movies/1" to listOf("/api/vod/movies", null),
            "https://m3u.iptv-service.example/vod/series/2" to listOf("/api/vod/series", null),
            "https://m3u.iptv-service.example/vod/index.php?type=movie" to listOf("/api/vod", null),
            "https://auth.streamhost.example/api_user_info.php?token=x" to listOf("/api/user_info", null),
            "https://m3u.iptv-service.example/tv/list" to listOf("/api/tv/list", null),
            "https://m3u.iptv-service.example/a/b/12345/0f1e2d3c-4b5a/42a/averyveryverylongsegment" to
                listOf("/{id}/{uuid}/42a/{param}", null),
            "https://m3u.iptv-service.example//ping/" to listOf("/ping", null),
            "https://m3u.iptv-service.example/a/b" to listOf("/", null))
        for ((url, _) in cases) client.newCall(Request.Builder().url(url).build()).execute().close()

        val all = entries(15_000, push = true) { e -> e.any { it.msg.startsWith("GET https://m3u.iptv-service.example/a/b ->") } }
        for ((url, want) in cases) {
            val e = all.last { it.msg.startsWith("GET $url -> ") }
            assertEquals(url, want, listOf(e.s("endpoint"), e.s("channel")))
        }
        val notFound = all.last { it.msg.startsWith("GET https://m3u.iptv-service.example/tv/list -> ") }
        assertEquals(listOf("404", "NOT_FOUND"), listOf(notFound.s("status"), notFound.s("error_type")))
    }

    /** A request that fails: the caller gets the failure itself, and two entries (the request's
     *  and "/network/error") carry its class with the password masked. */
    @Test
    fun interceptorLogsFailedRequestAndRethrows() {
        val client = OkHttpClient.Builder().addInterceptor(NetworkLoggingInterceptor(app)).build()
        val port = ServerSocket(0).use { it.localPort }
        try {
            client.newCall(Request.Builder().url("https://m3u.iptv-service.example:$port/js/user/bob/pass/qwerty7").build()).execute()
            fail("no failure")
        } catch (expected: ConnectException) {
        }
        val all = entries(15_000, push = true) { e -> e.count { it.msg.contains(":$port/") || it.s("channel") == "m3u.iptv-service.example/js/user/bob/pass/***" } >= 2 }
        val request = all.single { it.msg.startsWith("GET https://m3u.iptv-service.example:$port/js/user/bob/pass/*** -> 0") }
        assertEquals(listOf("/auth/login", "0", "bob", "TCP_CONNECT_REFUSED"),
            listOf(request.s("endpoint"), request.s("status"), request.s("channel"), request.s("error_type")))
        assertTrue(request.msg, request.msg.contains(" | error=ConnectException: "))
        val network = all.single { it.s("endpoint") == "/network/error" && it.s("channel") == "m3u.iptv-service.example/js/user/bob/pass/***" }
        assertEquals("TCP_CONNECT_REFUSED", network.s("error_type"))
        assertTrue(network.msg, network.msg.contains("| TCP_CONNECT_REFUSED: ") && network.msg.contains("| exception=java.net.ConnectException | endpoint=/auth/login | canceled=false"))
        assertFalse(all.any { it.msg.contains("qwerty7") })
    }

    // ---- the log server's records

    private val JsonObject.msg: String get() = get("msg").asString
    private fun JsonObject.s(key: String): String? = get(key)?.asString

    /** The pushed batches, each a list of entries (with the stream's labels as label_*). */
    private fun batches(): List<List<JsonObject>> = StubServers.start().logBatches().map { text ->
        JsonParser.parseString(text).asJsonObject.getAsJsonArray("streams").flatMap { stream ->
            val labels = stream.asJsonObject.getAsJsonObject("stream")
            stream.asJsonObject.getAsJsonArray("values").map { value ->
                JsonParser.parseString(value.asJsonArray[1].asString).asJsonObject.also { e ->
                    labels.entrySet().forEach { (k, v) -> e.add("label_$k", v) }
                }
            }
        }
    }

    /** Waits until the pushed entries satisfy [done]; with [push], first has the app's sender push now. */
    private fun entries(timeoutMs: Long, push: Boolean = false, done: (List<JsonObject>) -> Boolean): List<JsonObject> {
        if (push) StructuredLogger.Companion.getInstance(app).buffer.triggerImmediateSend()
        var all = emptyList<JsonObject>()
        await(timeoutMs) { all = batches().flatten(); done(all) }
        return all
    }

    private fun pushed(match: (JsonObject) -> Boolean): JsonObject = entries(15_000, push = true) { e -> e.any(match) }.last(match)

    private fun await(timeoutMs: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(50)
        }
    }
}
