/*
 * Application class that Hilt processes: it hands WorkManager a configuration built on the
 * injected worker factory and, at process start, sets up process-wide helpers in a fixed order.
 * onCreate calls super first, installs the zone rules initializer at most once per process, gives
 * AppLogger a context and SimpleLogger its two delegates, then sets up the user agent and network
 * utilities, logging as it goes.
 */
package com.ixvoro.iptv.framework;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.ixvoro.iptv.framework.util.logging.DeviceInfoProvider;
import com.ixvoro.iptv.framework.util.logging.StructuredLogger;
import com.ixvoro.iptv.framework.util.network.NetworkUtils;

import dagger.hilt.android.HiltAndroidApp;

import app.di.HiltBaseApplication;

import factory.MapViewModelFactory;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import app.logging.loki.SimpleLogger;

import logging.AppLogger;

import org.threeten.bp.zone.ZoneRulesInitializer;

import timezone.AndroidZoneRulesInitializer;
import timezone.ZoneRulesGuard;

@HiltAndroidApp
public final class BestTvApp
        extends HiltBaseApplication
        implements Configuration.Provider {

    /**
     * Filled by Hilt injection; getWorkManagerConfiguration passes whatever this holds straight to
     * the builder, which is null before injection has run.
     */
    @Inject
    public MapViewModelFactory workerFactory;

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder()
                .setWorkerFactory(workerFactory)
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Install the zone rules initializer only once per process
        AtomicBoolean zoneRulesInitialized = ZoneRulesGuard.initialized;
        // getAndSet swaps in true and returns the old value in one atomic step, so only the first
        // caller sees false and installs the initializer; every later call skips it.
        if (!zoneRulesInitialized.getAndSet(true)) {
            ZoneRulesInitializer.setInitializer(new AndroidZoneRulesInitializer(this));
        }

        // Initialize AppLogger with context
        AppLogger.context = getApplicationContext();

        // Attach the SimpleLogger delegates
        SimpleLogger.deviceInfoProvider = DeviceInfoProvider.Companion.getInstance(this);
        SimpleLogger.structuredLogger = StructuredLogger.Companion.getInstance(this);

        boolean hasDeviceInfoProvider = SimpleLogger.deviceInfoProvider != null;
        Log.d(
                "SimpleLogger",
                "SimpleLogger initialized. structuredLogger: true, deviceInfoProvider: " + hasDeviceInfoProvider
        );

        NetworkUtils.INSTANCE.initUserAgent(this);
        // AppLogger received its context earlier in this method, so these log calls all come after
        // it is set.
        AppLogger.log("✅ BestTvApp: UserAgentManager initialized", "/internal/message", "INTERNAL");

        // Initialize network utilities
        NetworkUtils.INSTANCE.init(getApplicationContext());

        AppLogger.log("BestTvApp initialized with structured logging", "/internal/app_start", "SYSTEM");
    }
}
