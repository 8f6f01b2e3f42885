/*
 * Holds the setup for a speed test run: a fixed list of server base addresses, a list of test
 * files to download, a coroutine scope on the background dispatcher and an HTTP client with its
 * own timeouts. Construction only prepares these. startSpeedTest launches the work as a coroutine
 * in that scope and returns at once.
 */
package com.ixvoro.iptv.framework.util.network;

import android.content.Context;

import async.CoroutineDispatchers;
import async.RootJob;

import cache.MessageRepository;

import config.HttpClientConfig;

import http.HttpClient;
import http.HttpClientBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.scheduling.c_2;

import org.jetbrains.annotations.NotNull;

import registry.PlayerTypeRegistry;

public final class SpeedTestTask {

    public final List servers;
    public final List testFiles;
    /**
     * Built from the background dispatcher combined with a fresh job, so every coroutine launched
     * here shares that job.
     */
    public final ContextScope scope;
    public final HttpClient client;
    /**
     * Kept as passed in; the client below is built from its own builder, not from this config.
     */
    public final HttpClientConfig httpClient;

    public SpeedTestTask(@NotNull Context context, @NotNull HttpClientConfig httpClient) {
        // context is not used
        this.httpClient = httpClient;

        c_2 dispatcher = CoroutineDispatchers.backgroundDispatcher;
        RootJob job = PlayerTypeRegistry.createJob();
        this.scope = MessageRepository.createScope(kotlin.coroutines.a_2.a(dispatcher, job));

        this.servers = PlayerTypeRegistry.listOf(new String[]{
                "https://m3u.stream-host.example/",
                "https://script.script-host.example/",
                "https://epg.stream-host.example/"
        });

        this.testFiles = PlayerTypeRegistry.listOf(new String[]{
                "https://m3u.stream-host.example/test_1mb.dat",
                "https://m3u.stream-host.example/test_5mb.dat",
                "https://script.script-host.example/test_1mb.dat",
                "https://epg.stream-host.example/test_1mb.dat"
        });

        // Connects wait up to 10 s, and reads and writes up to 15 s each, for every request made
        // with this client.
        HttpClientBuilder builder = new HttpClientBuilder();
        TimeUnit seconds = TimeUnit.SECONDS;
        builder.connectTimeout(10L, seconds);
        builder.readTimeout(15L, seconds);
        builder.writeTimeout(15L, seconds);
        builder.retryOnConnectionFailure = true;

        this.client = new HttpClient(builder);
    }

    public final void startSpeedTest() {
        // Returns immediately; calling it again launches another run alongside any run still going
        // in the same scope.
        MessageRepository.launch(this.scope, null, null, new SpeedTestTask$startSpeedTest$1(this, null), 3);
    }
}
