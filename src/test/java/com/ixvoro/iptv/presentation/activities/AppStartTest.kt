package com.ixvoro.iptv.presentation.activities

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import session.SessionStore
import stubs.StubServers
import stubs.host.Launcher
import stubs.host.Launcher.texts

/** The program's start (issues 2, 4, 5): BestTvApp and MainActivity, the splash, sign-in, the main menu. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    /** With no stored session the splash leads to sign-in; alice signs in at the server and reaches the menu. */
    @Test
    fun signsInAndOpensTheMainMenu() {
        // Starts with no stored session, so the first screen is sign-in.
        val activity = Launcher.start(RuntimeEnvironment.getApplication())
        assertTrue(texts(activity).toString(), texts(activity).contains("Войти"))
        Launcher.signIn(activity, "alice", "sunrise42")
        val shown = texts(activity)
        // A single window means no dialog covers the menu after a fresh sign-in; the update offer
        // comes only on the restart path.
        assertEquals(shown.toString(), 1, Launcher.windows(activity).size)
        assertTrue(shown.toString(), shown.containsAll(listOf("ТВ", "Видеотека", "Start", "Версия 2.1.1")))
    }

    /** A second start with the stored session: the splash loads the channels, offers the update over itself, and Cancel leads to the menu. */
    @Test
    fun storedSessionStartsOnTheSplash() {
        val first = Launcher.start(RuntimeEnvironment.getApplication())
        Launcher.signIn(first, "alice", "sunrise42")
        val second = Launcher.restart(first)
        assertTrue(texts(second).toString(), texts(second).containsAll(listOf("Best TV", "Доступно обновление")))
        // RIGHT then OK picks Cancel on the update offer, and BACK clears whatever is still over
        // the menu.
        for (key in listOf("RIGHT", "OK", "BACK")) Launcher.press(second, key)
        assertTrue(texts(second).toString(), texts(second).containsAll(listOf("ТВ", "Видеотека", "Start")))
    }

    /** With the channel cache gone the splash signs in at the server with the stored token; a token the server refuses leads to sign-in. */
    @Test
    fun refusedStoredSessionLeadsToSignIn() {
        val first = Launcher.start(RuntimeEnvironment.getApplication())
        Launcher.signIn(first, "alice", "sunrise42")
        // A token the stub server refuses replaces alice's real one.
        SessionStore(first).setToken("0000-revoked")
        // With the channel cache emptied, the splash cannot start from cached channels and must go
        // to the server with the stored token.
        first.openOrCreateDatabase("BestIPTv.db", 0, null).use { it.execSQL("DELETE FROM tv_channels_cache") }
        val second = Launcher.restart(first)
        // The request path carries the stored token, which shows the splash signed in with it
        // rather than with a name and password.
        assertTrue(StubServers.start().requests().any { it.path.startsWith("/js/token=0000-revoked") })
        // Up to two dialogs may lie over sign-in. BACK is pressed only while more than one window
        // is up, so the activity itself is never closed.
        for (i in 0 until 2) if (Launcher.windows(second).size > 1) Launcher.press(second, "BACK")
        assertTrue(texts(second).toString(), texts(second).contains("Войти"))
    }

    /** A wrong password is refused at the server: the error toast, and the sign-in screen stays. */
    @Test
    fun wrongPasswordIsRefused() {
        val activity = Launcher.start(RuntimeEnvironment.getApplication())
        Launcher.signIn(activity, "alice", "sunrise41")
        assertEquals("Ошибка авторизации. Проверьте данные", ShadowToast.getTextOfLatestToast())
        assertTrue(texts(activity).toString(), texts(activity).contains("Войти"))
    }

    /** Update on the splash's offer downloads the APK from the server, checks it and hands it to the package installer. */
    @Test
    fun updateDownloadsAndHandsTheApkToTheInstaller() {
        val first = Launcher.start(RuntimeEnvironment.getApplication())
        Launcher.signIn(first, "alice", "sunrise42")
        val second = Launcher.restart(first)
        Launcher.press(second, "OK")
        assertTrue(texts(second).toString(), texts(second).contains("Скачивание: 100%"))
        // nextStartedActivity takes the oldest started intent off Robolectric's queue, so a second
        // call would not return the same one.
        val install = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
    }

    /** MainActivity's network dialogs: the link lost, then Wi-Fi and Ethernet up at once. */
    @Test
    fun networkChangesShowTheirDialogs() {
        val activity = Launcher.start(RuntimeEnvironment.getApplication())
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        val callbacks = shadowOf(manager).networkCallbacks
        // Every registered callback hears the loss, so whichever one drives the dialog sees it.
        callbacks.forEach { it.onLost(manager.activeNetwork!!) }
        Launcher.settle(1000)
        assertTrue(texts(activity).toString(), texts(activity).contains("Нет подключения к сети"))
        // Two networks with different ids, one per transport, both reported up: the both-connected
        // case the dialog is for.
        for ((id, transport) in listOf(7 to NetworkCapabilities.TRANSPORT_WIFI, 8 to NetworkCapabilities.TRANSPORT_ETHERNET)) {
            val capabilities = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(transport) }
            callbacks.forEach { it.onCapabilitiesChanged(ShadowNetwork.newInstance(id), capabilities) }
        }
        Launcher.settle(1000)
        assertTrue(texts(activity).toString(), texts(activity).contains("Wi-Fi и Ethernet подключены одновременно"))
    }

    /** MainActivity's nightly reset: at 03:00 the menu gives way to the splash screen, and again the night after. */
    @Test
    fun nightlyResetReturnsToTheSplash() {
        val activity = Launcher.start(RuntimeEnvironment.getApplication()) as MainActivity
        Launcher.signIn(activity, "alice", "sunrise42")
        val at3 = java.util.Calendar.getInstance().apply {
            set(java.util.Calendar.HOUR_OF_DAY, 3); set(java.util.Calendar.MINUTE, 0); set(java.util.Calendar.SECOND, 0)
            // Once 03:00 has passed today, the target is tomorrow's 03:00.
            if (before(java.util.Calendar.getInstance())) add(java.util.Calendar.DAY_OF_MONTH, 1)
        }
        // The code reads the wall clock; its timer runs on the looper's clock, which the test moves past 03:00 (the sign-in's own time aside).
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(at3.timeInMillis - System.currentTimeMillis() + 120_000))
        Launcher.settle(500)
        // first throws when no splash is shown; the reference is kept to tell the second night's
        // splash from this one.
        val splash = activity.supportFragmentManager.fragments.first { it is com.ixvoro.iptv.presentation.fragments.splash.BestTvSplashScreenFragment }
        // With the activity resumed all along, the next night resets again: a new splash screen.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofDays(1))
        Launcher.settle(500)
        assertTrue(activity.supportFragmentManager.fragments.any { it is com.ixvoro.iptv.presentation.fragments.splash.BestTvSplashScreenFragment && it !== splash })
    }

    /** Signing in from the start leaves the interceptor's entry of the request on the log server, its password masked. */
    @Test
    fun signInLeavesMaskedEntriesOnTheLogServer() {
        // Cleared so that batches left by earlier tests cannot satisfy the check.
        StubServers.start().clearRecords()
        Launcher.signIn(Launcher.start(RuntimeEnvironment.getApplication()), "alice", "sunrise42")
        var pushed = ""
        // Log batches are pushed asynchronously, so this polls up to 30 times at 500 ms, about 15
        // s of looper time.
        for (i in 0 until 30) {
            pushed = StubServers.start().logBatches().joinToString("\n")
            if (pushed.contains("/js/user/alice/pass/***")) break
            Launcher.settle(500)
        }
        // takeLast keeps the failure message to the newest 2000 characters.
        assertTrue(pushed.takeLast(2000), pushed.contains("GET https://m3u.iptv-service.example/js/user/alice/pass/*** -> 200"))
        assertFalse(pushed.contains("sunrise42"))
    }

    /** "Токен" in the sign-in method spinner shows the token field; an empty token is refused with its toast; alice's token signs in at the server. */
    @Test
    fun signsInWithAToken() {
        val activity = Launcher.start(RuntimeEnvironment.getApplication())
        // This walk picks "Токен" in the method spinner and presses sign-in with the token field
        // still empty.
        for (key in listOf("UP", "OK", "DOWN", "OK", "DOWN", "DOWN", "OK")) Launcher.press(activity, key)
        assertEquals("Введите токен доступа", ShadowToast.getTextOfLatestToast())
        // Enters alice's token, moves down to the sign-in button and presses it.
        for (key in listOf("text:7f3a9c21-a11ce", "DOWN", "OK")) Launcher.press(activity, key)
        // Up to four dialogs may come over the menu after a token sign-in. BACK only while more
        // than one window shows.
        for (i in 0 until 4) if (Launcher.windows(activity).size > 1) Launcher.press(activity, "BACK")
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("ТВ", "Видеотека", "Start")))
    }
}
