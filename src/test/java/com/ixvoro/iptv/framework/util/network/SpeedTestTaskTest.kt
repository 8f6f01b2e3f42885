/*
 * Runs the speed test against stub hosts and reads the result it writes into a dialog's text view.
 * It covers three setups: a reachable test file, only a reachable server, and nothing reachable.
 */
package com.ixvoro.iptv.framework.util.network

import android.app.Application
import android.widget.TextView
import app.dialogs2.NetworkStateDialogFragment
import app.dialogs2.SpeedTestCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.host.Launcher

/** The speed test: the best test file wins; with no test file it measures the servers; with neither it reports the failure. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(application = Application::class)
class SpeedTestTaskTest {

    /**
     * Polls up to 100 times, calling Launcher.settle(100) between checks, and stops as soon as the
     * text view is non-empty.
     */
    private fun measure(servers: List<String>, files: List<String>): String {
        val dialog = NetworkStateDialogFragment().apply { tvSpeedTest = TextView(RuntimeEnvironment.getApplication()) }
        SpeedTestTask(SpeedTestCallback(dialog), CoroutineScope(Dispatchers.Default), servers, files, OkHttpClient()).startSpeedTest()
        for (i in 0 until 100) {
            Launcher.settle(100)
            if (dialog.tvSpeedTest.text.isNotEmpty()) break
        }
        // The measured speed varies, so a leading number with two decimals becomes N: "12.34 Mbps
        // до VOD сервер" reads "N Mbps до VOD сервер".
        return dialog.tvSpeedTest.text.toString().replace(Regex("""^\d+\.\d\d"""), "N")
    }

    @Test
    fun measuresFilesThenServersThenFails() {
        val missing = "https://m3u.stream-host.example/test_99mb.dat"
        assertEquals("N Mbps до VOD сервер", measure(listOf("https://epg.stream-host.example/"), listOf(missing, "https://script.script-host.example/test_5mb.dat")))
        assertEquals("N Mbps до EPG сервер", measure(listOf("https://epg.stream-host.example/"), listOf(missing)))
        // The .invalid domain never resolves, so neither the server nor the file can be measured.
        assertEquals("Ошибка: Не удалось измерить скорость", measure(listOf("https://nowhere.invalid/"), listOf(missing)))
    }
}
