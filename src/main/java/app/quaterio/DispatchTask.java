/*
 * Runs one HTTP request, described by a JSON string, for a SyvelorJsBridge and hands the result
 * back to it. Every kind value reaches the single default branch. That branch reads url, headers,
 * timeout, post_data and contentType, builds an OkHttp request and executes it on the running
 * thread. The response body is stored in the bridge's responses map under the request number arg
 * before processResponse is called. On any exception inside the try, an error JSON is stored under
 * the same number and sendError is called instead.
 */
package app.quaterio;

import logging.AppLogger;


import android.webkit.WebView;

import app.syvelor.web.SyvelorJsBridge;
import app.syvelor.web.HttpCallScript;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;


import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class DispatchTask implements Runnable {

    /**
     * The switch in run has only a default branch, so any value takes the HTTP path.
     */
    public final int kind;
    
    public final Object target;
    
    /**
     * Request number, used as the key in the bridge's responses map and in every log line for this
     * request.
     */
    public final int arg;
    
    public final Object payload;

    /**
     * Stores the JSON request text as target and the bridge as payload, which run casts back to
     * those types.
     */
    public DispatchTask(Object target, int arg, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.payload = payload;
    }

    /**
     * The argument order differs from the other constructor: the first argument becomes target and
     * the second becomes payload, so run still expects the JSON string first and the bridge
     * second.
     */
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
            default -> {
                // target must be a String and payload a SyvelorJsBridge; these casts sit outside
                // the try, so a mismatch throws out of run instead of reaching the error path.
                String json = (String) target;
                SyvelorJsBridge bridge = (SyvelorJsBridge) payload;
                // Stays empty when the response has no body, so an empty string is stored and
                // logged as bodyLen=0.
                String body = "";
                ConcurrentHashMap responses = bridge.responses;

                try {
                    JSONObject request = new JSONObject(json);
                    String url = request.optString("url", "");

                    // A missing or whitespace-only url calls sendError and stores nothing in
                    // responses.
                    if (StringsKt.isBlank(url)) {
                        AppLogger.log("SyveLorJSBridge: httpReq #" + arg + " — empty URL");
                        bridge.sendError(arg);
                        return;
                    }

                    JSONObject headers = request.optJSONObject("headers");
                    // 15000 is used when the key is absent, and values under one second are
                    // raised, e.g. 250 becomes 1000.
                    int timeout = request.optInt("timeout", 15000);
                    long timeoutMs = timeout;
                    if (timeout < 1000) {
                        timeoutMs = 1000;
                    }

                    Object postData = request.opt("post_data");
                    String contentType = request.optString("contentType", "");
                    String postBody;
                    String method;

                    // A string body defaults to form encoding and switches to application/json
                    // when it parses as a JSON object, e.g. a=1 stays form-encoded while {"a":1}
                    // becomes JSON; an explicit contentType is kept either way.
                    if (postData instanceof String) {
                        postBody = (String) postData;

                        if (StringsKt.isBlank(contentType)) {
                            contentType = "application/x-www-form-urlencoded";

                            try {
                                new JSONObject(postBody);
                                contentType = "application/json";
                            } catch (Exception ignored) {
                            }
                        }
                    } else if (postData instanceof JSONObject) {
                        postBody = postData.toString();

                        if (StringsKt.isBlank(contentType)) {
                            contentType = "application/json";
                        }
                    } else {
                        // Any other post_data, such as an absent key, an array or a number, sends
                        // no body.
                        postBody = "";
                    }

                    // The method depends only on body length, so an empty post_data string also
                    // produces a GET.
                    if (postBody.length() > 0) {
                        method = "POST";
                    } else {
                        method = "GET";
                    }

                    String shortUrl = StringsKt.take(url, 100);
                    AppLogger.log("SyveLorJSBridge: httpReq #" + arg + " — " + method + " " + shortUrl);
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(url);

                    if (headers != null) {
                        Iterator<String> iterator = headers.keys();
                        if (iterator != null) {
                            // Values pass through optString, so numbers and booleans are sent in
                            // their text form.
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
                            // Three spellings are tried in order; other casings are not looked up
                            // here, although every header was already added above.
                            String candidate = headers.optString("Content-Type", "");
                            if (StringsKt.isBlank(candidate)) {
                                candidate = headers.optString("Content-type", "");
                            }

                            if (StringsKt.isBlank(candidate)) {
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
                        if (StringsKt.isBlank(headerType)) {
                            effectiveType = contentType;
                        }

                        // MediaType.parse returns null for a malformed type, and the body is then
                        // sent without a media type.
                        requestBuilder.method("POST", RequestBody.create(postBody, MediaType.parse(effectiveType)));
                    } else {
                        requestBuilder.method("GET", null);
                    }

                    OkHttpClient client = bridge.httpClient;

                    // Only a non-default timeout builds a derived client, with connect set to
                    // timeoutMs and read to at least 10 s, e.g. 3000 gives connect 3000 ms and
                    // read 10000 ms, while 20000 gives 20000 ms for both.
                    if (timeoutMs != 15000L) {
                        OkHttpClient.Builder clientBuilder = client.newBuilder();
                        TimeUnit unit = TimeUnit.MILLISECONDS;
                        clientBuilder.connectTimeout(timeoutMs, unit);
                        clientBuilder.readTimeout(RangesKt.coerceAtLeast(timeoutMs, 10000L), unit);
                        client = clientBuilder.build();
                    }

                    Request httpRequest = requestBuilder.build();
                    // execute blocks the running thread until a response arrives or an
                    // IOException, such as a timeout, reaches the catch below.
                    Response response = client.newCall(httpRequest).execute();
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        body = responseBody.string();
                    }

                    AppLogger.log("SyveLorJSBridge: httpReq #" + arg + " — response " + response.code() +
                            ", bodyLen=" + body.length());
                    AppLogger.log("SyveLorJSBridge: httpReq #" + arg + " — body: " +
                            StringsKt.take(body, 500));
                    // A body that contains a quoted method, url or balancer key is also reported;
                    // matching is case-sensitive, and the report takes the first 400 characters
                    // with newlines turned into spaces.
                    if (StringsKt.contains(body, "\"method\"", false) ||
                            StringsKt.contains(body, "\"url\"", false) ||
                            StringsKt.contains(body, "\"balancer\"", false)) {
                        int code = response.code();

                        String replaced = StringsKt.take(body, 400).replace('\n', ' ');
                        AppLogger.report("http_body", null, url, null, code, null,
                                "httpReq #" + arg + " response body (first 400): " + replaced,
                                42);
                    }

                    // The body is stored before processResponse is called with the same number.
                    responses.put(arg, body);

                    try {
                        bridge.processResponse(arg);
                    } catch (Exception exception) {
                        AppLogger.log("SyveLorJSBridge: processResponse #" + arg + " failed (non-fatal) — " +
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
                        // Double quotes become single quotes so the message cannot end the JSON
                        // string early, e.g. bad "x" yields {"error":"bad 'x'"}.
                        escaped = StringsKt.replace(message, "\"", "'", false);
                    } else {
                        escaped = "unknown";
                    }

                    // Unlike the empty-URL case, an error body is stored before sendError.
                    responses.put(arg, errorString + escaped + "\"}");
                    bridge.sendError(arg);

                    return;
                }
            }
        }
    }
}
