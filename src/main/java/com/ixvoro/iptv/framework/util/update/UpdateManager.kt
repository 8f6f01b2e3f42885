/*
 * Wraps update checking, downloading and installing behind one object that remembers an accepted
 * update for a fixed window. checkForUpdates fetches update info on the IO dispatcher, compares it
 * with a hard-coded current versionCode through the checker, and caches only an accepted result
 * along with the check time. downloadAndInstall downloads the APK through the holder, passing the
 * expected SHA-256 and a progress callback, then launches installation on the main dispatcher. The
 * download path and clearCache both reset the cached info and check time, so the next check
 * queries the server again.
 */
package com.ixvoro.iptv.framework.util.update

import android.content.Context
import com.ixvoro.iptv.framework.domain.model.dto.update.UpdateInfo
import logging.AppLogger
import diagnostics.ErrorLogger
import app.update.UpdateChecker
import app.update.UpdateHttpClientHolder
import installer.UpdateInstaller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * High-level API for checking and installing updates.
 */
class UpdateManager(
    private val checker: UpdateChecker,
    private val downloader: UpdateHttpClientHolder,
    private val installer: UpdateInstaller,
    private val cacheDurationMs: Long
) {
    // The cache window is fixed at 30 minutes.
    constructor(context: Context) : this(UpdateChecker(context), UpdateHttpClientHolder(context), UpdateInstaller(context), 1800000L)

    /**
     * Zero means no check has been recorded. It is set after every fetch that returns, including
     * one that returns null, but not when the fetch throws.
     */
    private var lastCheckTime = 0L
    /**
     * Holds only a result the checker accepted. While it is null the cache condition fails, so
     * every call fetches again, whatever lastCheckTime says.
     */
    private var cachedUpdateInfo: com.ixvoro.iptv.framework.domain.model.dto.update.UpdateInfo? = null
    
    /**
     * Checks if an update is available, with caching.
     * Returns the cached result if checked within [cacheDurationMs].
     */
    suspend fun checkForUpdates(): com.ixvoro.iptv.framework.domain.model.dto.update.UpdateInfo? {
        return try {
            val now = System.currentTimeMillis()
            // For example, a check 20 minutes after the last one gives 1,200,000 ms, which is
            // under the 1,800,000 ms window, so a non-null cached result is returned without a
            // fetch. At 31 minutes the server is queried again.
            val timeSinceLastCheck = now - lastCheckTime
            
            // Return cached result if we checked recently
            if (timeSinceLastCheck < cacheDurationMs && cachedUpdateInfo != null) {
                AppLogger.log("UpdateManager: Using cached update info (checked ${timeSinceLastCheck / 1000}s ago)")
                return cachedUpdateInfo
            }
            
            // The versionCode compared with the server's is the literal 44, not read from the
            // installed package. The "(44)" in downloadAndInstall's log matches it.
            val currentVersionCode = 44
            AppLogger.report(
                "UpdateManager: Checking for updates (current versionCode: $currentVersionCode)...",
                "/internal/message",
                "INTERNAL"
            )
            
            // A new UpdateJsonFetcher is built around the checker on each uncached call, and the
            // fetch runs off the caller's thread on the IO dispatcher.
            val updateInfo = withContext(Dispatchers.IO) { UpdateJsonFetcher(checker).fetch() }
            
            // Update cache
            lastCheckTime = now
            
            // A null answer is not cached. The check time is still updated, but the null cache
            // means the next call fetches again.
            if (updateInfo == null) {
                AppLogger.report("UpdateManager: No update info available from server", "/internal/message", "INTERNAL")
                cachedUpdateInfo = null
                return null
            }
            
            // Integer division truncates the size, so 15,728,640 bytes logs as 15MB and anything
            // under 1 MiB logs as 0MB.
            AppLogger.log("UpdateManager: Server response - version: ${updateInfo.versionCode} (${updateInfo.versionName}), " +
                       "size: ${updateInfo.sizeBytes / (1024 * 1024)}MB, rollout: ${updateInfo.rolloutPercent}%")
            
            // Acceptance alone decides whether the result is cached and returned. A rejected
            // result is dropped and null is returned.
            if (checker.isUpdateAccepted(currentVersionCode, updateInfo)) {
                AppLogger.report("UpdateManager: ✅ Update IS needed and will be offered to user", "/internal/message", "INTERNAL")
                cachedUpdateInfo = updateInfo
                updateInfo
            } else {
                AppLogger.report(
                    "UpdateManager: ❌ No update needed (version check or rollout criteria not met)",
                    "/internal/message",
                    "INTERNAL"
                )
                cachedUpdateInfo = null
                null
            }
        } catch (e: Exception) {
            // Any exception makes the check return null and clears the cache. Callers cannot tell
            // a failure from "no update".
            ErrorLogger.log("UpdateManager: ❌ Error checking for updates - ", e.message)
            cachedUpdateInfo = null
            null
        }
    }
    
    /**
     * Downloads and installs the update with progress tracking.
     */
    suspend fun downloadAndInstall(
        updateInfo: com.ixvoro.iptv.framework.domain.model.dto.update.UpdateInfo,
        progressListener: ((Int) -> Unit)? = null
    ) {
        try {
            AppLogger.report("UpdateManager: ======== STARTING UPDATE PROCESS ========", "/internal/message", "INTERNAL")
            AppLogger.log("UpdateManager: Update version: ${updateInfo.versionName} (${updateInfo.versionCode})")
            AppLogger.report("UpdateManager: Current version: 2.1.1 (44)", "/internal/message", "INTERNAL")
            AppLogger.log("UpdateManager: Download URL: ${updateInfo.apkUrl}")
            AppLogger.log("UpdateManager: Expected size: ${updateInfo.sizeBytes / (1024 * 1024)}MB")
            
            // Clear cache before starting download
            cachedUpdateInfo = null
            // Resetting before the download means a check made during or after it asks the server
            // again instead of re-offering the same cached info.
            lastCheckTime = 0L
            
            // The hash and the optional progress listener are handed straight to the holder.
            // Whatever it returns or throws decides whether installation is reached.
            val apkFile = downloader.downloadApk(
                apkUrl = updateInfo.apkUrl,
                sha256 = updateInfo.sha256,
                progress = progressListener
            )
            
            AppLogger.report("UpdateManager: ✅ APK downloaded successfully", "/internal/message", "INTERNAL")
            AppLogger.log("UpdateManager:    File: ${apkFile.absolutePath}")
            AppLogger.log("UpdateManager:    Size: ${apkFile.length() / (1024 * 1024)}MB")
            
            // Check installation permission before attempting install
            if (!installer.canInstallPackages()) {
                // A missing install permission is only logged. Installation is still attempted
                // below.
                AppLogger.report("UpdateManager: ⚠️ WARNING - No permission to install APKs", "/internal/message", "INTERNAL")
                AppLogger.report(
                    "UpdateManager: This may cause 'package conflicts' or installation failures",
                    "/internal/message",
                    "INTERNAL"
                )
                AppLogger.report(
                    "UpdateManager: User may need to enable 'Install unknown apps' in settings",
                    "/internal/message",
                    "INTERNAL"
                )
            } else {
                AppLogger.report("UpdateManager: ✅ App has permission to install APKs", "/internal/message", "INTERNAL")
            }
            
            // installApk runs on the main dispatcher, and this coroutine resumes only after it
            // returns.
            withContext(Dispatchers.Main) {
                installer.installApk(apkFile)
            }
            
            // This is logged once installApk returns without throwing, not once the package is
            // actually installed.
            AppLogger.report("UpdateManager: ✅ Installation intent launched successfully", "/internal/message", "INTERNAL")
            AppLogger.report("UpdateManager: ======== UPDATE PROCESS COMPLETED ========", "/internal/message", "INTERNAL")
            
        } catch (e: Exception) {
            AppLogger.report("UpdateManager: ❌ CRITICAL ERROR during update process:", "/internal/message", "INTERNAL")
            AppLogger.log("UpdateManager:    Error: ${e.javaClass.simpleName}")
            AppLogger.log("UpdateManager:    Message: ${e.message}")
            AppLogger.report("UpdateManager:    Clearing cached update info due to error", "/internal/message", "INTERNAL")
            AppLogger.report("UpdateManager: ======== UPDATE PROCESS FAILED ========", "/internal/message", "INTERNAL")
            
            // Clear cache on error
            cachedUpdateInfo = null
            // State is reset and the original exception is rethrown, so callers see the real
            // failure and the next check goes to the server.
            lastCheckTime = 0L
            
            throw e
        }
    }

    /**
     * Performs the same reset as the download path, for callers that want the next checkForUpdates
     * to skip the cache window.
     */
    fun clearCache() {
        AppLogger.logEvent("UpdateManager: Clearing update cache...", "/internal/message", "INTERNAL")
        cachedUpdateInfo = null
        lastCheckTime = 0L
    }
}
