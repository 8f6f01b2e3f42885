/*
 * Holds the app's shared network clients as process-wide state. init builds one JSON Retrofit
 * service per base URL plus a bare OkHttpClient, and initUserAgent builds a device-specific
 * User-Agent once. Every lateinit field throws if it is read before its initializer has run, so
 * init and initUserAgent must be called first. safeApiCall moves a suspending call onto the IO
 * dispatcher, while retryRequest repeats a builder-described call with doubling delays and
 * rethrows at once on errors it treats as final.
 */
package com.ixvoro.iptv.framework.util.network

import android.content.Context
import android.os.Build
import android.provider.Settings
import api.IptvApi
import api.StartMovieApi
import com.ixvoro.iptv.framework.data.enums.AppErrorSourceType
import com.ixvoro.iptv.framework.data.enums.AppErrorType
import com.ixvoro.iptv.framework.util.logging.NetworkLoggingInterceptor
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import logging.AppLogger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import request.RequestInterceptor
import request.RetryRequestBuilder
import retrofit2.HttpException
import retrofit2.Retrofit
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

object NetworkUtils {

    /**
     * Despite its name this is a bare OkHttpClient, set in init with shorter timeouts than the
     * Retrofit clients and without the logging interceptor.
     */
    lateinit var retrofit: OkHttpClient
    lateinit var newApi: IptvApi
    lateinit var wallpaperApi: IptvApi
    lateinit var _epgRetrofitAPI: IptvApi
    /**
     * Holds the application context set by init; generateRetrofit adds the logger only when this
     * is non-null.
     */
    var appContext: Context? = null
    
    // Отдельный Start API сервис
    lateinit var _startRetrofitAPI: StartMovieApi

    // VOD calls (vod/index.php) go to the main API
    val _vodRetrofitAPI: IptvApi get() = newApi

    /**
     * Builds a separate OkHttpClient on each call, with 30-second timeouts, the request
     * interceptor first and then the logger. The Json instance ignores unknown keys, so extra
     * response fields don't fail decoding.
     */
    private fun generateRetrofit(baseUrl: String): Retrofit {
        val contentType = "application/json".toMediaType()
        val json = Json {
            ignoreUnknownKeys = true
        }

        val client = OkHttpClient.Builder().apply {
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            retryOnConnectionFailure(true)
            
            // Добавляем перехватчик запросов
            addInterceptor(RequestInterceptor())
            // Добавляем сетевой логгер
            appContext?.let { addInterceptor(NetworkLoggingInterceptor(it)) }
        }.build()

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(json.asConverterFactory(contentType))
            .build()
    }

    fun init(context: Context) {
        // Must be assigned before the generateRetrofit calls below, since each one reads
        // appContext when deciding whether to add the logger.
        appContext = context.applicationContext
        
        // Основной API (M3U)
        newApi = generateRetrofit("https://m3u.iptv-service.example/")
            .create(IptvApi::class.java)
            
        // Wallpaper API  
        wallpaperApi = generateRetrofit("https://script.wallpaper-host.example/")
            .create(IptvApi::class.java)
            
        // EPG API
        _epgRetrofitAPI = generateRetrofit("https://epg.iptv-service.example/")
            .create(IptvApi::class.java)
            
        // Отдельный Start API с тем же базовым URL
        _startRetrofitAPI = generateRetrofit("https://m3u.iptv-service.example/")
            .create(StartMovieApi::class.java)

        retrofit = OkHttpClient.Builder().apply {
            connectTimeout(8, TimeUnit.SECONDS)
            readTimeout(15, TimeUnit.SECONDS)
            writeTimeout(8, TimeUnit.SECONDS)
            retryOnConnectionFailure(true)
            
            // Добавляем перехватчик запросов
            addInterceptor(RequestInterceptor())
        }.build()
    }

    lateinit var _userAgent: String
        private set
    private var initialized = false

    fun initUserAgent(context: Context) {
        // Runs once per process; later calls return early even when given another context.
        if (initialized) return

        val version = "2.1.1"
        val androidVersion = Build.VERSION.SDK_INT
        val manufacturer = Build.MANUFACTURER ?: "Unknown"
        val model = Build.MODEL ?: "Unknown"
        val supportedAbis = Build.SUPPORTED_ABIS?.firstOrNull() ?: "unknown"

        // Takes the first 3 bytes of the SHA-256 of ANDROID_ID and prints each as two hex digits,
        // giving a 6-character id; any failure falls back to the fixed string below.
        val shortId = try {
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                ?: "unknown"
            val md = MessageDigest.getInstance("SHA-256")
            val digest = md.digest(androidId.toByteArray(Charsets.UTF_8))
            digest.take(3).joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            "000000"
        }

        // Example result: TvClient/<version> (a1b2c3; Android 34; Maker Model; arm64-v8a).
        _userAgent = buildString {
            append("TvClient/")
            append(version)
            append(" (")
            append(shortId)
            append("; Android ")
            append(androidVersion)
            append("; ")
            append(manufacturer)
            append(" ")
            append(model)
            append("; ")
            append(supportedAbis)
            append(")")
        }

        initialized = true
        AppLogger.log("UserAgentManager: UA=$_userAgent")
    }

    /**
     * Runs a server call off the main thread; its exception reaches the caller.
     */
    suspend fun <T> safeApiCall(block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }

    /**
     * Makes up to maxRetries attempts: the loop runs maxRetries - 1 guarded tries, and the final
     * try below lets its exception escape. With maxRetries of 1 or less, only that final try
     * happens.
     */
    suspend fun <T> retryRequest(block: RetryRequestBuilder<T>.() -> Unit): T {
        val builder = RetryRequestBuilder<T>().apply(block)

        var currentDelay = builder.initialDelayMs
        repeat(builder.maxRetries - 1) {
            try {
                return builder.block() // пытаемся выполнить запрос
            } catch (e: Throwable) {

                // Non-HTTP failures get code 0 and so map to UNDEFINED.
                val code = (e as? HttpException)?.code() ?: 0
                val sourceType = when (code) {
                    404 -> AppErrorType.BAD_REQUEST_ERROR
                    403 -> AppErrorType.FORBIDDEN
                    401 -> AppErrorType.UNAUTHORIZED
                    else -> AppErrorType.UNDEFINED
                }

                // Stops and rethrows when the mapped type is an HTTP-source 404, 403 or 401 type,
                // or when its retryable value is zero or less.
                if (sourceType.run { this.sourceType == AppErrorSourceType.HTTP_ERROR_SOURCE && (this == AppErrorType.BAD_REQUEST_ERROR || this ==  AppErrorType.FORBIDDEN || this ==  AppErrorType.UNAUTHORIZED) } || sourceType.retryable <= 0) throw e

                delay(currentDelay)
                // Doubles the wait up to a cap of 5000 ms; starting at 1000, the waits are 1000,
                // 2000, 4000, 5000, 5000.
                currentDelay = (currentDelay * 2.0).toLong().coerceAtMost(5000L)
            }
        }

        // последняя попытка без безопасного catch
        return builder.block()
    }

}
