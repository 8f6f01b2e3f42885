/*
 * Coordinates checking for an app update and downloading and installing one. Both jobs are handed
 * to coroutine bodies that withContext runs on the IO dispatcher. The manager also keeps a cached
 * update result and the time of the last check, and clearCache resets both.
 */
package com.ixvoro.iptv.framework.util.update;

import android.content.Context;

import oblanex.GlideDrawableFactory;

import async.Dispatchers;

import cache.CacheUtils;

import com.ixvoro.iptv.framework.domain.model.dto.update.UpdateInfo;

import logging.AppLogger;

import core.Unit;

import coroutines.Continuation;

import functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.update.UpdateChecker;
import app.update.UpdateHttpClientHolder;

public final class UpdateManager {
    public final UpdateHttpClientHolder api;
    public final UpdateChecker preferences;
    public final GlideDrawableFactory repository;
    /**
     * Cache lifetime in milliseconds: 1,800,000 ms / 60,000 = 30 minutes.
     */
    public final long cacheDurationMs;
    public UpdateInfo cachedUpdateInfo;
    public long lastCheckTime;

    public UpdateManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.preferences = new UpdateChecker(context);
        this.api = new UpdateHttpClientHolder(context);
        this.repository = new GlideDrawableFactory(context);
        // 30 minutes
        this.cacheDurationMs = 1800000L;
    }

    public final Object checkForUpdates(Continuation continuation) {
        // Kotlin suspend form: the caller's continuation is passed through, and the result is
        // either the body's value or the suspended marker.
        return CacheUtils.withContext(Dispatchers.IO, new UpdateManager$checkForUpdates$2(this, null), continuation);
    }

    public final void clearCache() {
        AppLogger.logEvent("UpdateManager: Clearing update cache...", "/internal/message", "INTERNAL");
        // Resetting lastCheckTime to 0 returns it to the value a new manager starts with.
        this.cachedUpdateInfo = null;
        this.lastCheckTime = 0L;
    }

    public final Object downloadAndInstall(UpdateInfo updateInfo, Function1 callback, Continuation continuation) {
        Object result = CacheUtils.withContext(Dispatchers.IO, new UpdateManager$downloadAndInstall$3(updateInfo, this, callback, null), continuation);
        // The suspended marker must be passed back so the caller suspends; any other completion is
        // reported as Unit, dropping the body's value.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
