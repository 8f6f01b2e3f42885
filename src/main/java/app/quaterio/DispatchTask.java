package app.quaterio;

import logging.AppLogger;

import analytics.AnalyticsCollector;
import analytics.AnalyticsListener;

import android.util.Pair;
import android.webkit.WebView;

import app.syvelor.web.SyvelorJsBridge;
import app.syvelor.web.HttpCallScript;
import app.text.StringSlices;
import app.text.StringUtils;

import calls.HttpCall;

import drm.DrmEventDispatcher;
import drm.DrmSessionListener;

import http.HttpClient;
import http.HttpClientBuilder;
import http.MediaType;
import http.RequestBuilder;
import http.Response;
import http.ResponseBody;

import playback.SourceEventForwarder;

import ranges.Ranges;

import shared.Spec;

import source.MediaPeriodId;

import sync.SyncLock;

import updates.UpdateRelay;
import updates.UpdateTarget;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class DispatchTask implements Runnable {

    public final int kind;
    
    public final Object target;
    
    public final int arg;
    
    public final Object payload;

    public DispatchTask(Object target, int arg, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.payload = payload;
    }

    public DispatchTask(Object variant, Object target, int arg, int kind) {
        this.kind = kind;
        this.target = variant;
        this.payload = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        int arg = this.arg;
        Object target = this.target;
        switch (kind) {
            case 0 -> {
                CopyOnWriteArraySet<Entry> copyOnWriteArraySet = (CopyOnWriteArraySet<Entry>) target;
                Callback callback = (Callback) payload;
                Iterator<Entry> iterator = copyOnWriteArraySet.iterator();

                while (iterator.hasNext()) {
                    Entry entry = iterator.next();
                    if (!entry.released) {
                        if (arg != -1) {
                            entry.flags.add(arg);
                        }

                        entry.notified = true;
                        callback.invoke(entry.listener);
                    }
                }

            }
            case 1 -> {
                SourceEventForwarder forwarder = (SourceEventForwarder) target;
                Pair pair = (Pair) payload;
                AnalyticsListener listener = forwarder.sourceList.eventListener;
                int first = (Integer) pair.first;
                MediaPeriodId second = (MediaPeriodId) pair.second;

                ((AnalyticsCollector) listener).onDrmSessionAcquired(first, second, arg);
            }
            case 2 -> {
                DrmEventDispatcher dispatcher = (DrmEventDispatcher) target;
                DrmSessionListener sessionListener = (DrmSessionListener) payload;
                sessionListener.onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId, arg);
            }
            case 3 -> {
                UpdateRelay relay = (UpdateRelay) target;
                relay.delegate.onUpdate(arg, payload);
            }
            case 4 -> {
                UpdateTarget updateTarget = (UpdateTarget) target;
                updateTarget.onUpdate(arg, payload);
            }
            default -> {
                String json = (String) target;
                SyvelorJsBridge bridge = (SyvelorJsBridge) payload;
                String body = "";
                ConcurrentHashMap responses = bridge.responses;

                try {
                    JSONObject request = new JSONObject(json);
                    String url = request.optString("url", "");

                    if (StringUtils.isBlank(url)) {
                        AppLogger.log("SyveLorJSBridge: httpReq #" + arg + " — empty URL");
                        bridge.callbackError(arg);
                        return;
                    }

                    JSONObject headers = request.optJSONObject("headers");
                    int timeout = request.optInt("timeout", 15000);
                    long timeoutMs = timeout;
                    if (timeout < 1000) {
                        timeoutMs = 1000;
                    }

                    Object postData = request.opt("post_data");
                    String contentType = request.optString("contentType", "");
                    String postBody;
                    String method;

                    if (postData instanceof String) {
                        postBody = (String) postData;

                        if (StringUtils.isBlank(contentType)) {
                            contentType = "application/x-www-form-urlencoded";

                            try {
                                new JSONObject(postBody);
                                contentType = "application/json";
                            } catch (Exception ignored) {
                            }
                        }
                    } else if (postData instanceof JSONObject) {
                        postBody = postData.toString();

                        if (StringUtils.isBlank(contentType)) {
                            contentType = "application/json";
                        }
                    } else {
                        postBody = "";
                    }

                    if (postBody.length() > 0) {
                        method = "POST";
                    } else {
                        method = "GET";
                    }

                    String shortUrl = StringSlices.take(url, 100);
                    AppLogger.log("SyveLorJSBridge: httpReq #" + arg + " — " + method + " " + shortUrl);
                    RequestBuilder requestBuilder = new RequestBuilder();
                    requestBuilder.url(url);

                    if (headers != null) {
                        Iterator<String> iterator = headers.keys();
                        if (iterator != null) {
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                String value = headers.optString(key, "");
                                requestBuilder.addHeader(key, value);
                            }
                        }
                    }

                    if (postBody.length() > 0) {
                        String headerType = null;
                        if (headers != null) {
                            String candidate = headers.optString("Content-Type", "");
                            if (StringUtils.isBlank(candidate)) {
                                candidate = headers.optString("Content-type", "");
                            }

                            if (StringUtils.isBlank(candidate)) {
                                headerType = headers.optString("content-type", "");
                            } else {
                                headerType = candidate;
                            }
                        }

                        if (headerType == null) {
                            headerType = "";
                        }

                        // A Content-Type header wins over the requested content type.
                        String effectiveType = headerType;
                        if (StringUtils.isBlank(headerType)) {
                            effectiveType = contentType;
                        }

                        Pattern pattern = MediaType.PATTERN;
                        requestBuilder.method("POST", SyncLock.createBody(postBody, SyncLock.parseType(effectiveType)));
                    } else {
                        requestBuilder.method("GET", null);
                    }

                    HttpClient client = bridge.httpClient;

                    if (timeoutMs != 15000L) {
                        HttpClientBuilder clientBuilder = client.newBuilder();
                        TimeUnit unit = TimeUnit.MILLISECONDS;
                        clientBuilder.timeout(timeoutMs, unit);
                        clientBuilder.readTimeout(Ranges.bound(timeoutMs, 10000L), unit);
                        client = new HttpClient(clientBuilder);
                    }

                    Spec httpRequest = requestBuilder.build();
                    Response response = new HttpCall(client, httpRequest, false).execute();
                    ResponseBody responseBody = response.body;
                    if (responseBody != null) {
                        body = responseBody.string();
                    }

                    AppLogger.log("SyveLorJSBridge: httpReq #" + arg + " — response " + response.code +
                            ", bodyLen=" + body.length());
                    AppLogger.log("SyveLorJSBridge: httpReq #" + arg + " — body: " +
                            StringSlices.take(body, 500));
                    if (kotlin.text.b_2.R(body, "\"method\"", false) ||
                            kotlin.text.b_2.R(body, "\"url\"", false) ||
                            kotlin.text.b_2.R(body, "\"balancer\"", false)) {
                        int code = response.code;

                        String replaced = StringSlices.take(body, 400).replace('\n', ' ');
                        AppLogger.report("http_body", null, url, null, code, null,
                                "httpReq #" + arg + " response body (first 400): " + replaced,
                                42);
                    }

                    responses.put(arg, body);

                    try {
                        bridge.callbackSuccess(arg);
                    } catch (Exception exception) {
                        AppLogger.log("SyveLorJSBridge: callbackSuccess #" + arg + " failed (non-fatal) — " +
                                exception.getMessage());

                        WebView webView = (WebView) bridge.webViewProvider.invoke();
                        if (webView != null) {
                            webView.post(new HttpCallScript(webView, arg, 0));
                        }
                    }
                } catch (Exception exception) {
                    AppLogger.log("SyveLorJSBridge: httpReq #" + arg + " error — " +
                            exception.getMessage());

                    AppLogger.report("http_req", null, null, null, 0,
                            exception.getClass().getSimpleName(),
                            "httpReq #" + arg + " threw: " + exception.getMessage(), 14);

                    String errorString = "{\"error\":\"";
                    String message = exception.getMessage();
                    String escaped;
                    if (message != null) {
                        escaped = StringUtils.replace(message, "\"", "'");
                    } else {
                        escaped = "unknown";
                    }

                    responses.put(arg, errorString + escaped + "\"}");
                    bridge.callbackError(arg);

                    return;
                }
            }
        }
    }
}
