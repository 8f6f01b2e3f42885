package app.update;

import android.content.Context;

import net.HttpClientBuilder;
import net.HttpClient;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds an HttpClient with a 30s connect and a 120s read timeout.
 */
public final class UpdateHttpClientHolder {

    public final Context context;
    public final HttpClient httpClient;

    public UpdateHttpClientHolder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
        httpClientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(120L, TimeUnit.SECONDS);
        this.httpClient = new HttpClient(httpClientBuilder);
    }
}
