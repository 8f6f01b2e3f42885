/*
 * Fetches `update.json` from the checker's base URL and parses it into `UpdateInfo` with the
 * checker's `updateApi`. The request runs synchronously in whatever context calls `fetch`. A
 * non-success status and any thrown exception are logged, and both yield null.
 */
package com.ixvoro.iptv.framework.util.update

import app.update.UpdateChecker
import com.ixvoro.iptv.framework.domain.model.dto.update.UpdateInfo
import logging.AppLogger
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RealCall
import diagnostics.ErrorLogger

class UpdateJsonFetcher(private val updateSettings: UpdateChecker) {

    @Suppress("TooGenericExceptionCaught")
    suspend fun fetch(): UpdateInfo? {
        // Catching Exception folds network failures and JSON parse errors into the same null
        // result a bad status gives, so callers cannot tell them apart.
        return try {
            val request: Request =
                Request.Builder()
                    .url("${updateSettings.baseUrl}/update.json")
                    .build()
            val response: Response =
                RealCall(
                    updateSettings.httpClient,
                    request,
                    false,
                ).execute()

            if (response.isSuccessful) {
                // `string()` reads the whole body into memory; a null body passes null on to the
                // parser.
                val jsonData: String? = response.body?.string()
                AppLogger.log("UpdateChecker: Received update.json: $jsonData")
                val updateInfo: UpdateInfo? =
                    updateSettings.updateApi.fromJson(
                        jsonData,
                        UpdateInfo::class.java,
                    )

                // The parser's result is returned as is, so a parse that produces null also ends
                // as null here.
                updateInfo
            } else {
                AppLogger.log("UpdateChecker: Failed to fetch update.json, code=${response.code}")
                null
            }
        } catch (e: Exception) {
            ErrorLogger.logError("UpdateChecker: Error checking updates - ", e.message)
            null
        }
    }
}
