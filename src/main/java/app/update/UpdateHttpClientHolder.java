/*
 * Pairs a non-null Context with one OkHttpClient built in the constructor. That client's read
 * timeout is four times the 30 seconds UpdateChecker allows, so slower responses are tolerated
 * before a read fails.
 */
package app.update;

import android.content.Context;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds an OkHttpClient with a 30s connect and a 120s read timeout.
 */
public final class UpdateHttpClientHolder {

    public final Context context;
    public final OkHttpClient httpClient;

    public UpdateHttpClientHolder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(120L, TimeUnit.SECONDS);
        this.httpClient = httpClientBuilder.build();
    }
}
