package com.ixvoro.iptv.framework.util.update

import android.app.Application
import android.os.Looper
import android.provider.Settings
import app.update.UpdateChecker
import com.ixvoro.iptv.framework.domain.model.dto.update.UpdateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StubServers
import java.io.File

/** Update check: update.json from the update server, the 30-min cache, rollout, and the APK's SHA-256. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(application = Application::class)
class UpdateManagerTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The manager's 30-min cache persists across calls within one test.
     */
    private val manager = UpdateManager(app)

    /**
     * Each manifest request counts as a check that reached the server, not the cache.
     */
    private fun manifestCalls() = StubServers.start().requests().count { it.path == "/builds/update.json" }

    /** 45 > 44 is offered; within 30 min the answer comes from the cache, after clearCache from the server. */
    @Test
    fun newerVersionOfferedAndCached() {
        // Counts are taken relative to this baseline because earlier tests may already have
        // fetched.
        val before = manifestCalls()
        val info = runBlocking { manager.checkForUpdates() }!!
        // A SHA-256 digest in hex is 64 characters.
        assertEquals(listOf(45, "2.1.2", 64), listOf(info.versionCode, info.versionName, info.sha256.length))
        // Getting the same object back (===) shows the second check came from the cache, with no
        // new request.
        assertTrue(info === runBlocking { manager.checkForUpdates() })
        assertEquals(before + 1, manifestCalls())
        manager.clearCache()
        assertNotNull(runBlocking { manager.checkForUpdates() })
        assertEquals(before + 2, manifestCalls())
    }

    /** Not newer, paused or partial rollout: the device's cohort (android_id hash XOR versionCode, mod 100) decides. */
    @Test
    fun rolloutRule() {
        val checker = UpdateChecker(app)
        val info = runBlocking { UpdateJsonFetcher(checker).fetch() }!!
        // A device already on 45 is not offered 45, whatever the rollout.
        assertFalse(checker.isUpdateAccepted(45, info))
        // A rollout of 0 pauses the update for every device.
        assertFalse(checker.isUpdateAccepted(44, info.copy(rolloutPercent = 0)))
        assertTrue(checker.isUpdateAccepted(44, info.copy(rolloutPercent = 100)))
        // The cohort is recomputed from android_id, or "anon" when there is none.
        val id = Settings.Secure.getString(app.contentResolver, "android_id") ?: "anon"
        // The Int result is widened before abs, so the cohort is always 0..99. For example, a xor
        // result of -1234 gives cohort 34.
        val cohort = (Math.abs((45 xor id.hashCode()).toLong()) % 100).toInt()
        // A percent equal to the cohort is refused and cohort + 1 is accepted, so acceptance needs
        // cohort < percent. Cohort 0 is skipped here because it would repeat the rollout-0 case.
        if (cohort > 0) assertFalse(checker.isUpdateAccepted(44, info.copy(rolloutPercent = cohort)))
        assertTrue(checker.isUpdateAccepted(44, info.copy(rolloutPercent = cohort + 1)))
    }

    /** The downloaded APK with the published SHA-256 goes to the package installer; a wrong hash is refused and deleted. */
    @Test
    fun downloadChecksSha256() {
        val info = runBlocking { manager.checkForUpdates() }!!
        val progress = ArrayList<Int>()
        install(info) { progress.add(it) }
        // The installer is started as an activity with the APK MIME type.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", intent.type)
        // The progress callback ends at 100.
        assertEquals(100, progress.last())

        try {
            // This hash has the right length but is not the APK's, so the hash check itself must
            // refuse it.
            install(info.copy(sha256 = "0".repeat(64)))
            fail("wrong hash installed")
        } catch (expected: SecurityException) {
        }
        // No installer is started after a refusal.
        assertNull(shadowOf(app).nextStartedActivity)
        // The refused file is deleted from the download directory.
        assertTrue(File(app.cacheDir, "UpdateApp").listFiles()!!.isEmpty())
    }

    /** Runs downloadAndInstall, letting its install step run on the main looper. */
    private fun install(info: UpdateInfo, progress: ((Int) -> Unit)? = null) {
        // The download runs on IO so this thread is free to drive the main looper meanwhile.
        val job = CoroutineScope(Dispatchers.IO).async { manager.downloadAndInstall(info, progress) }
        val end = System.currentTimeMillis() + 20_000
        while (!job.isCompleted) {
            if (System.currentTimeMillis() > end) fail("timed out")
            // Idling the main looper runs the work queued on it, which includes the install step.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // await() rethrows the job's failure, such as the SecurityException expected above.
        runBlocking { job.await() }
    }
}
