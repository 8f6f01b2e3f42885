/*
 * Downloads an update APK into a cache subdirectory, reports percent progress while writing, and
 * then checks the file's SHA-256 against an expected hex string. If the hash differs, the file is
 * deleted and a SecurityException is thrown; otherwise the file is returned. Before each download,
 * earlier `update_*.apk` files in the same directory are removed. The top-level `downloadApk`
 * extension runs the whole process on `Dispatchers.IO` and passes a no-op callback when no
 * progress listener is given.
 */
package com.ixvoro.iptv.framework.util.update

import app.update.UpdateHttpClientHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RealCall
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest

class ApkDownloader(
    private val url: String,
    private val downloadContext: UpdateHttpClientHolder,
    private val expectedSha256: String,
    private val onProgress: (Int) -> Unit,
) {
    /**
     * Throws IOException for a non-success HTTP status and SecurityException for a hash mismatch,
     * so callers only ever receive a file whose hash has been checked.
     */
    @Throws(IOException::class, SecurityException::class)
    suspend fun download(): File {
        AppLogger.log("UpdateDownloader: Starting download from $url")

        val request: Request = Request.Builder().url(url).build()
        // `execute()` blocks the calling thread until headers arrive, which is why the extension
        // below wraps this call in `Dispatchers.IO`.
        val response: Response =
            RealCall(
                downloadContext.httpClient,
                request,
                false,
            ).execute()

        if (!response.isSuccessful) {
            throw IOException("Failed to download APK: ${response.code}")
        }

        val apkDir = File(downloadContext.context.cacheDir, "UpdateApp")
        // Cleanup only runs when the directory already existed, since a freshly created one holds
        // no stale files.
        if (!apkDir.exists()) {
            apkDir.mkdirs()
        } else {
            // Remove APKs left over from earlier downloads
            apkDir.listFiles()?.forEach { file ->
                if (file.name.startsWith("update_") && file.name.endsWith(".apk")) {
                    val deleted: Boolean = file.delete()
                    AppLogger.log("UpdateDownloader: Cleaned old APK: ${file.name} (deleted: $deleted)")
                }
            }
        }
        val timestamp = System.currentTimeMillis()
        // The millisecond timestamp gives each download its own name, which still matches the
        // cleanup pattern so the next run removes it.
        val apkFile = File(apkDir, "update_${timestamp}.apk")
        val body = response.body
        // `contentLength()` is -1 when the server sends no length, and a null body also yields -1;
        // either case turns progress reporting off below.
        val totalSize = body?.contentLength() ?: -1L

        body?.source()?.inputStream()?.use { input ->
            FileOutputStream(apkFile).use { output ->
                val buffer = ByteArray(8192)
                var downloaded = 0L
                var read: Int
                while (input.read(buffer).also { read = it } != -1) {
                    output.write(buffer, 0, read)
                    downloaded += read

                    // The percentage is computed in Long before `toInt`, so large byte counts
                    // cannot overflow. For example, 4096 of 8192 bytes reports 50, and the last
                    // chunk reports 100.
                    if (totalSize > 0) {
                        // Progress in percent
                        val progress = (100 * downloaded / totalSize).toInt()
                        onProgress(progress)
                    }
                }
            }
        }

        AppLogger.log("UpdateDownloader: Downloaded ${apkFile.length()} bytes")

        // The hash is read back from the written file rather than from the stream, so it covers
        // exactly the bytes on disk.
        val digest = MessageDigest.getInstance("SHA-256")
        apkFile.inputStream().use { fis ->
            val buffer = ByteArray(8192)
            var read: Int
            while (fis.read(buffer).also { read = it } != -1) {
                digest.update(buffer, 0, read)
            }
        }
        // `%02x` renders each byte as two lowercase hex digits (byte -1 becomes "ff"), giving 64
        // characters in total.
        val actualSha256 = digest.digest().joinToString("") { "%02x".format(it) }

        AppLogger.log("UpdateDownloader: Expected SHA256: $expectedSha256")
        AppLogger.log("UpdateDownloader: Actual SHA256: $actualSha256")

        // The comparison is an exact, case-sensitive string match, so `expectedSha256` must be
        // given as lowercase hex.
        if (actualSha256 != expectedSha256) {
            apkFile.delete()
            throw SecurityException(
                "APK checksum mismatch! Expected: $expectedSha256, Got: $actualSha256",
            )
        }

        AppLogger.logInternal("UpdateDownloader: SHA256 verification passed", "/internal/message", "INTERNAL")
        return apkFile
    }
}

/**
 * Downloads the APK off the main thread and checks its SHA-256 (UpdateManager's downloader).
 */
suspend fun UpdateHttpClientHolder.downloadApk(apkUrl: String, sha256: String, progress: ((Int) -> Unit)?): File =
    withContext(Dispatchers.IO) { ApkDownloader(apkUrl, this@downloadApk, sha256, progress ?: {}).download() }
