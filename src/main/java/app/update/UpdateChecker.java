/*
 * Decides whether this device should take a server-announced build, given the running version code
 * and the server's UpdateInfo. Only a strictly newer version is considered; a rollout percentage
 * then accepts it outright, refuses it, or places the device in a stable cohort from 0 to 99
 * derived from its Android ID and the version code. Each outcome is logged through AppLogger. The
 * constructor also prepares an OkHttpClient, a base URL and a Gson instance.
 */
package app.update;

import android.content.Context;
import android.provider.Settings;

import okhttp3.OkHttpClient;

import com.ixvoro.iptv.framework.domain.model.dto.update.UpdateInfo;

import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

import logging.AppLogger;

public final class UpdateChecker {

    public final Context context;
    public final OkHttpClient httpClient;
    public final String baseUrl;
    public final Gson updateApi;

    public UpdateChecker(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // trimEnd strips every trailing slash, so the stored base never ends in '/'.
        this.baseUrl = StringsKt.trimEnd("http://update.provider.example/builds", '/');
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(30L, TimeUnit.SECONDS);
        this.httpClient = httpClientBuilder.build();
        this.updateApi = new Gson();
    }

    /**
     * Staged rollout logic:
     * - false if server versionCode <= current (no update)
     * - false if rolloutPercent <= 0 (published but paused)
     * - true if rolloutPercent >= 100 (full rollout)
     * - for partial rollouts: deterministic device decision based on androidId hash vs rolloutPercent
     */
    public final boolean isUpdateAccepted(int currentVersionCode, UpdateInfo updateInfo) {
        int serverVersionCode = updateInfo.getVersionCode();
        String serverVersionName = updateInfo.getVersionName();
        AppLogger.logInfo("UpdateChecker: current=" + currentVersionCode + ", server=" + serverVersionCode + " (" + serverVersionName + ")");

        // Equal versions count as no update, so a build already installed is never offered again.
        if (updateInfo.getVersionCode() <= currentVersionCode) {
            AppLogger.logEvent("UpdateChecker: No update needed (server <= current)", "/internal/message", "INTERNAL");
            return false;
        }

        int rolloutPercent = updateInfo.getRolloutPercent();

        if (rolloutPercent <= 0) {
            AppLogger.logEvent("UpdateChecker: Update published but rolloutPercent=0 \u2014 device excluded", "/internal/message", "INTERNAL");
            return false;
        }

        if (rolloutPercent >= 100) {
            AppLogger.logInfo("UpdateChecker: Update available (" + updateInfo.getVersionCode() + " > " + currentVersionCode + "), rollout=100% \u2014 accepted");
            return true;
        }

        int versionCode = updateInfo.getVersionCode();
        String androidId;
        try {
            // An exception or a null result falls back to the fixed id anon, so all such devices
            // share a single cohort for each version.
            androidId = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
        } catch (Exception e) {
            androidId = "anon";
        }
        if (androidId == null) {
            androidId = "anon";
        }
        // The XOR is done in int and then widened, so taking the absolute value in long keeps
        // Integer.MIN_VALUE from staying negative. For example, versionCode 42 with an id hash of
        // 1000 gives 42 ^ 1000 = 962 and cohort 62, which is deferred at rollout 50 and accepted
        // at 70.
        long hashInput = (versionCode ^ androidId.hashCode());
        if (hashInput < 0) {
            hashInput = -hashInput;
        }
        // The cohort lies in 0..99 and is fixed for a given device and version. Raising
        // rolloutPercent therefore only adds devices, while a new version code reshuffles them.
        int cohort = (int) (hashInput % 100L);
        boolean accepted = cohort < rolloutPercent;

        AppLogger.logInfo("UpdateChecker: Update " + updateInfo.getVersionCode() + " available, rollout=" + rolloutPercent + "%, device cohort=" + cohort + " \u2192 " + (accepted ? "ACCEPTED" : "DEFERRED"));

        return accepted;
    }
}
