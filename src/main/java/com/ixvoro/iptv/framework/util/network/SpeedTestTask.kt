/*
 * Measures download throughput in the background and shows the best result in a text view. Each
 * test file is downloaded in turn on the IO dispatcher, and the fastest rate in bytes per second
 * is kept. The server base URLs are tried only if no test file produced a usable rate. The winner
 * is then passed to the main thread. There it is shown as Mbps with a label, and when positive it
 * is stored in SharedPreferences together with a quality level.
 */
package com.ixvoro.iptv.framework.util.network

import android.content.Context
import android.util.Log
import app.dialogs2.SpeedTestCallback
import logging.AppLogger
import diagnostics.ErrorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * The primary constructor takes the scope, URL lists and client directly, while httpClient only
 * supplies the view holder that showResult writes into.
 */
class SpeedTestTask(
    private val httpClient: SpeedTestCallback,
    private val scope: CoroutineScope,
    private val servers: List<String>,
    private val testFiles: List<String>,
    private val client: OkHttpClient
) {
    /**
     * Measures download speed against fixed servers and test files using its own HTTP client with
     * 10 s connect and 15 s read/write timeouts. context is not used.
     */
    constructor(context: Context, httpClient: SpeedTestCallback) : this(
        httpClient,
        CoroutineScope(Dispatchers.Default + SupervisorJob()),
        listOf(
                "https://m3u.stream-host.example/",
                "https://script.script-host.example/",
                "https://epg.stream-host.example/"
        ),
        listOf(
                "https://m3u.stream-host.example/test_1mb.dat",
                "https://m3u.stream-host.example/test_5mb.dat",
                "https://script.script-host.example/test_1mb.dat",
                "https://epg.stream-host.example/test_1mb.dat"
        ),
        OkHttpClient.Builder()
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(15L, TimeUnit.SECONDS)
            .writeTimeout(15L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    )

    /**
     * Returns at once. The downloads run one after another inside the launched coroutine, and the
     * text is updated later.
     */
    fun startSpeedTest() {
        scope.launch {
            // Test main test file first
            var maxSpeed = 0.0
            // Stays empty when nothing is measured, but showResult then takes its failure branch
            // because maxSpeed is still 0.0.
            var bestServer = ""

            // A strictly greater speed is needed to replace the best, so on a tie the earlier URL
            // wins.
            testFiles.forEach { file ->
                try {
                    val speed = measureSpeed(file)
                    if (speed > maxSpeed) {
                        maxSpeed = speed
                        bestServer = file
                    }
                    // Converts bytes per second to megabits per second. For example, 2,000,000 B/s
                    // * 8 / 1,000,000 = 16 Mbps.
                    Log.d("SpeedTest", "Test file $file: ${speed * 8 / 1000000} Mbps")
                } catch (e: Exception) {
                    Log.w("SpeedTest", "Failed to test $file: ${e.message}")
                }
            }

            // If test file failed, try backend server as fallback
            if (maxSpeed == 0.0) {
                // Reached only when every test file gave 0.0, whether through an error, an
                // unsuccessful status or an empty body.
                servers.forEach { server ->
                    try {
                        val speed = measureSpeed(server)
                        if (speed > maxSpeed) {
                            maxSpeed = speed
                            bestServer = server
                        }
                        Log.d("SpeedTest", "Backend $server: ${speed * 8 / 1000000} Mbps")
                    } catch (e: Exception) {
                        Log.w("SpeedTest", "Failed to test $server: ${e.message}")
                    }
                }
            }

            // showResult sets view text, so it is called on the main dispatcher.
            withContext(Dispatchers.Main) {
                showResult(maxSpeed, bestServer)
            }
        }
    }

    /**
     * Returns bytes per second, or 0.0 for any failure, since it catches its own exceptions. It
     * runs on IO because execute blocks.
     */
    private suspend fun measureSpeed(url: String): Double = withContext(Dispatchers.IO) {
        // The close header forces a fresh connection for each URL, so connection setup counts
        // toward every timing.
        val request = Request.Builder()
            .url(url)
            .header("User-Agent", "BestTV-SpeedTest/1.0")
            .header("Connection", "close") // Don't reuse connection
            .build()

        // The timer stops once the whole body has been read, so the rate is the bytes received
        // divided by the full download time.
        val startTime = System.nanoTime()
        try {
            // This is a synchronous call. Network errors and timeouts are caught below and end in
            // 0.0.
            val response = client.newCall(request).execute()

            if (response.isSuccessful) {
                // Reads the whole body into memory, so the count is the bytes actually received,
                // not the Content-Length header.
                val contentLength = response.body?.bytes()?.size?.toLong() ?: 0L
                val endTime = System.nanoTime()
                // Converts nanoseconds to seconds. For example, 500,000,000 ns gives 0.5 s, so a
                // 1,000,000-byte body gives 2,000,000 B/s.
                val durationSeconds = (endTime - startTime) / 1_000_000_000.0

                response.close() // Close the response to free resources

                // An empty or missing body or zero duration yields 0.0, which the caller
                // treats as a failed test.
                if (contentLength > 0 && durationSeconds > 0) {
                    return@withContext contentLength.toDouble() / durationSeconds
                }
            }
            // Reached for unsuccessful statuses and for empty or instant downloads, before falling
            // through to 0.0.
            response.close() // Close even on error
        } catch (e: Exception) {
            Log.e("SpeedTest", "Error measuring speed for $url", e)
        }
        0.0
    }

    private fun showResult(maxSpeed: Double, bestServer: String) {
        val binding = httpClient.fragment
        if (maxSpeed > 0) {
            // The same bytes-to-megabits conversion used in the log lines.
            val speedMbps = maxSpeed * 8 / 1_000_000
            // The label is chosen from a substring of the winning URL, and the first matching
            // branch wins.
            val serverName = when {
                bestServer.contains("m3u.") -> "Основной сервер"
                bestServer.contains("script.") -> "VOD сервер"
                bestServer.contains("epg.") -> "EPG сервер"
                else -> "Тестовый файл"
            }
            binding.tvSpeedTest.text = "%.2f Mbps до %s".format(speedMbps, serverName)
            // Сохраняем результат в SharedPreferences
            try {
                // requireContext throws when no context is available. The catch then skips saving,
                // but the text is already set.
                val context = binding.requireContext()
                val prefs = context.getSharedPreferences("NetworkSpeedPrefs", android.content.Context.MODE_PRIVATE)
                val editor = prefs.edit()

                // Сохраняем основную информацию о скорости
                editor.putFloat("last_speed_mbps", speedMbps.toFloat())
                editor.putString("last_server", serverName)
                editor.putLong("last_test_timestamp", System.currentTimeMillis())

                // Определяем качество соединения
                val qualityLevel = when {
                    speedMbps >= 25 -> "EXCELLENT"
                    speedMbps >= 10 -> "GOOD"
                    speedMbps >= 5 -> "FAIR"
                    speedMbps >= 2 -> "POOR"
                    else -> "VERY_POOR"
                }
                editor.putString("connection_quality", qualityLevel)

                // apply commits to memory now and writes to disk asynchronously, without reporting
                // errors.
                editor.apply()
                AppLogger.log("💾 SpeedTest: Сохранено $speedMbps Mbps, качество: $qualityLevel")
            } catch (e: Exception) {
                ErrorLogger.logError("❌ SpeedTest: Ошибка сохранения результатов: ", e.message)
            }
            // Log the speed test result using AppLogger
            AppLogger.log("📊 SpeedTest: Измерено ${speedMbps} Mbps до ${serverName}")
        } else {
            // Shown whenever maxSpeed is 0.0, and nothing is saved in this case.
            binding.tvSpeedTest.text = "Ошибка: Не удалось измерить скорость"
            AppLogger.log("⚠️ SpeedTest: Ошибка проверки скорости - Не удалось измерить скорость")
        }
    }
}
