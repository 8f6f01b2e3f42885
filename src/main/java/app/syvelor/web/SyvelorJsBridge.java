/*
 * Exposes native methods to page script and relays HTTP results back to it, keyed by an integer
 * request id. httpReq checks the payload and starts a DispatchTask thread; bodies for an id sit in
 * responses. processResponse reads a stored body, may extract a play URL and launch the player,
 * then always posts a completion script, after which getResp hands the body to the page and drops
 * it. playerLaunched is shared by processResponse and openPlayer, so at most one intercepted
 * launch happens, and none after openPlayer.
 */
package app.syvelor.web;

import android.webkit.WebView;

import okhttp3.OkHttpClient;

import logging.AppLogger;
import app.quaterio.DispatchTask;

import diagnostics.DiagnosticsLogger;

import diagnostics.ErrorLogger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;


import org.json.JSONArray;
import org.json.JSONObject;

public final class SyvelorJsBridge {
    public final Function2<String, String, kotlin.Unit> launchPlayer;
    public final OkHttpClient httpClient;
    /**
     * Set by openPlayer or by the first direct intercepted URL and never cleared here, so later
     * parser URLs are only logged.
     */
    public final AtomicBoolean playerLaunched;
    /**
     * Invoked on each callback; when it yields null, sendError and processResponse post nothing.
     */
    public final Function0<WebView> webViewProvider;
    /**
     * Request id (Integer) to raw body (String); getResp removes entries, so each body is returned
     * at most once.
     */
    public final ConcurrentHashMap responses;
    public final Function0<kotlin.Unit> onExit;
    public final Function1<String, kotlin.Unit> youtubeOpener;

    public SyvelorJsBridge(Function2<String, String, kotlin.Unit> launchPlayer, Function0<kotlin.Unit> onExit, Function1<String, kotlin.Unit> youtubeOpener, Function0<WebView> webViewProvider) {
        this.launchPlayer = launchPlayer;
        this.onExit = onExit;
        this.youtubeOpener = youtubeOpener;
        this.webViewProvider = webViewProvider;
        this.responses = new ConcurrentHashMap();
        // 15 second connect and 30 second read timeouts, with redirects followed, including
        // between http and https.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        httpClientBuilder.connectTimeout(15L, timeUnit);
        httpClientBuilder.readTimeout(30L, timeUnit);
        httpClientBuilder.followRedirects(true);
        httpClientBuilder.followSslRedirects(true);
        this.httpClient = httpClientBuilder.build();
        this.playerLaunched = new AtomicBoolean(false);
    }

    /**
     * Depth-first search for the first object whose "method" is "play" and whose "url" is not
     * blank; for {"a":[{"method":"play","url":"v.mp4"}]} it returns "v.mp4". An object's own url
     * is checked before its children, and a play object with a blank url is searched further.
     */
    public static String findPlayUrlInJson(Object obj) {
        Object opt;
        boolean isObject = obj instanceof JSONObject;
        if (isObject) {
            JSONObject jSONObject = (JSONObject) obj;
            if (Objects.equals(jSONObject.optString("method"), "play")) {
                String optString = jSONObject.optString("url");
                // XOR with true is plain negation, so a blank url becomes null.
                String str = StringsKt.isBlank(optString) ^ true ? optString : null;
                if (str != null) {
                    return str;
                }
            }
            // Children are visited in the order keys() yields them, and the first non-null result
            // wins.
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String findPlayUrlInJson = findPlayUrlInJson(jSONObject.opt(keys.next()));
                if (findPlayUrlInJson != null) {
                    return findPlayUrlInJson;
                }
            }
        } else if (obj instanceof JSONArray) {
            JSONArray jSONArray = (JSONArray) obj;
            int length = jSONArray.length();
            int i = 0;
            while (true) {
                if (i < length) {
                    opt = jSONArray.opt(i);
                    String findPlayUrlInJson2 = findPlayUrlInJson(opt);
                    if (findPlayUrlInJson2 != null) {
                        return findPlayUrlInJson2;
                    }
                    i++;
                } else {
                    return null;
                }
            }
        }
        // Strings, numbers and null values end the search with null.
        return null;
    }

    /**
     * Text fallback for bodies that do not parse or hold no play object: finds the first literal
     * "method":"play" (no spaces, case-sensitive) and looks for a "url":"…" pair near it.
     */
    public static String findPlayUrlInText(String str) {
        String substring;
        int start = StringsKt.indexOf(str, "\"method\":\"play\"", 0, false);
        if (start == -1) {
            return null;
        }
        // The forward window is capped at the end of the string, so a marker 50 characters from
        // the end gives a 50-character window.
        int length = start + 300;
        int length2 = str.length();
        if (length > length2) {
            length = length2;
        }
        String substring2 = str.substring(start, length);
        // The first url after the marker, within 300 characters, is preferred.
        MatchResult match = new Regex("\"url\"\\s*:\\s*\"([^\"]+)\"").find(substring2, 0);
        if (match != null) {
            String str2 = (String) match.getGroupValues().get(1);
            return StringsKt.replace(str2, "\\/", "/", false);
        }
        // Without a url after the marker, the 300 characters before it are scanned instead,
        // clamped at index 0.
        int i = start - 300;
        if (i >= 0) {
            substring = str.substring(i, start);
        } else {
            substring = str.substring(0, start);
        }
        // The loop keeps only the last match, the url closest before the marker; for
        // {"url":"x.mp4","method":"play"} it yields x.mp4.
        Iterator it = new Regex("\"url\"\\s*:\\s*\"([^\"]+)\"").findAll(substring, 0).iterator();
        Object obj = null;
        if (it.hasNext()) {
            obj = it.next();
            while (it.hasNext()) {
                obj = it.next();
            }
        }
        MatchResult lastMatch = (MatchResult) obj;
        if (lastMatch == null) {
            return null;
        }
        String str3 = (String) lastMatch.getGroupValues().get(1);
        if (str3 == null) {
            return null;
        }
        return StringsKt.replace(str3, "\\/", "/", false);
    }

    /**
     * Posts the kind 1 (error) status script for the id onto the WebView's thread.
     */
    public final void sendError(int i) {
        WebView webView = (WebView) this.webViewProvider.invoke();
        if (webView == null) {
            return;
        }
        webView.post(new HttpCallScript(webView, i, 1));
    }

    @android.webkit.JavascriptInterface
    public final String appVersion() {
        return "streamapp_client-98";
    }

    /**
     * Reads the body for the id without removing it, since getResp removes it later; a missing
     * body skips parsing but still posts completion.
     */
    public final void processResponse(int i) {
        WebView webView = (WebView) this.webViewProvider.invoke();
        if (webView == null) {
            return;
        }
        ConcurrentHashMap concurrentHashMap = this.responses;
        String str = (String) concurrentHashMap.get(Integer.valueOf(i));
        if (str != null) {
            // Skip leading whitespace before checking for a JSON body.
            int length = str.length();
            int start = 0;
            while (start < length && CharsKt.isWhitespace(str.charAt(start))) {
                start++;
            }
            String trimmed = str.subSequence(start, length).toString();
            if (StringsKt.startsWith(trimmed, "{", false) || StringsKt.startsWith(trimmed, "[", false)) {
                String findPlayUrlInJson;
                boolean isDirect;
                try {
                    // Parsed as an object, so a body starting with [ throws here and is always
                    // handled by findPlayUrlInText.
                    JSONObject jSONObject = new JSONObject(str);
                    findPlayUrlInJson = findPlayUrlInJson(jSONObject);
                    if (findPlayUrlInJson == null) {
                        findPlayUrlInJson = findPlayUrlInText(str);
                    }
                } catch (Exception unused) {
                    findPlayUrlInJson = findPlayUrlInText(str);
                }
                if (findPlayUrlInJson != null && !StringsKt.isBlank(findPlayUrlInJson)) {
                    // The lower-cased copy is used only to classify; the player receives the URL
                    // in its original case.
                    String lowerCase = findPlayUrlInJson.toLowerCase(Locale.ROOT);
                    // URLs with balancer=, /lite/vokino or /lite/rezka are never direct and are
                    // only logged.
                    if (StringsKt.contains(lowerCase, "balancer=", false) || StringsKt.contains(lowerCase, "/lite/vokino", false) || StringsKt.contains(lowerCase, "/lite/rezka", false)) {
                        isDirect = false;
                    } else {
                        String path = StringsKt.substringBefore(lowerCase, '?', lowerCase);
                        // A /proxy/ segment anywhere in the path makes the URL direct whatever its
                        // extension.
                        if (StringsKt.contains(path, "/proxy/", false)) {
                            isDirect = true;
                        } else {
                            isDirect = StringsKt.endsWith(path, ".m3u8", false) || StringsKt.endsWith(path, ".mpd", false) || StringsKt.endsWith(path, ".mp4", false) || StringsKt.endsWith(path, ".mkv", false) || StringsKt.endsWith(path, ".ts", false) || StringsKt.endsWith(path, ".m3u", false);
                        }
                    }
                    AppLogger.logEvent("parser_result", null, findPlayUrlInJson, null, 0, null, new StringBuilder("httpReq #").append(i).append(" JSON parser returned play URL (direct=").append(isDirect).append(")").toString(), 58);
                    if (!isDirect) {
                        AppLogger.info("SyveLorJSBridge: #" + i + " URL looks like balancer/proxy (not launching): " + StringsKt.take(findPlayUrlInJson, 120));
                    } else if (this.playerLaunched.compareAndSet(false, true)) {
                        AppLogger.info("SyveLorJSBridge: INTERCEPT launching ExoPlayer from #" + i + " → " + StringsKt.take(findPlayUrlInJson, 120));
                        AppLogger.logEvent("intercept_launch", null, findPlayUrlInJson, null, 0, null, new StringBuilder("httpReq #").append(i).append(": launching ExoPlayer via native interception").toString(), 58);
                        this.launchPlayer.invoke(findPlayUrlInJson, str);
                    } else {
                        DiagnosticsLogger.warn("SyveLorJSBridge: parser URL from #", i, " ignored — player already launched");
                    }
                }
            } else {
                if (str != null && StringsKt.contains(str, "\"method\":\"play\"", false)) {
                    AppLogger.logEvent("html_skip", null, null, null, 0, null, new StringBuilder("httpReq #").append(i).append(": HTML body with method:play (").append(str.length()).append(" bytes) — deferred to Lampa UI").toString(), 62);
                }
            }
        }
        // Completion (kind 2) is posted for every call that finds a WebView, whether or not a URL
        // was found or launched.
        webView.post(new HttpCallScript(webView, i, 2));
    }

    @android.webkit.JavascriptInterface
    public final void clearDefaultPlayer() {
    }

    @android.webkit.JavascriptInterface
    public final void exit() {
        String str = "/internal/message";
        String str2 = "INTERNAL";
        AppLogger.logInternal("SyveLorJSBridge: exit()", str, str2);
        this.onExit.invoke();
    }

    /**
     * An unknown id or a second call for the same id returns an empty string.
     */
    @android.webkit.JavascriptInterface
    public final String getResp(int i) {
        ConcurrentHashMap concurrentHashMap = this.responses;
        Integer key = i;
        String str = (String) concurrentHashMap.remove(key);
        if (str != null) {
            return str;
        }
        return "";
    }

    /**
     * A null or blank payload is answered at once with an error status; otherwise each call starts
     * its own new thread carrying the payload, id and this bridge.
     */
    @android.webkit.JavascriptInterface
    public final void httpReq(String str, int i) {
        String str3 = "SyveLorJSBridge: httpReq #";
        AppLogger.info("SyveLorJSBridge: httpReq(#" + i + ") CALLED, dataLen=" + (str != null ? str.length() : 0));
        if (str == null || StringsKt.isBlank(str)) {
            AppLogger.info(str3 + i + " — blank data, returning error");
            sendError(i);
            return;
        }
        new Thread(new DispatchTask(str, i, this, 5)).start();
    }

    @android.webkit.JavascriptInterface
    public final void openBrowser(String str) {
        ErrorLogger.logError("SyveLorJSBridge: openBrowser(", str, ") — not implemented");
    }

    /**
     * The title is used only for logging: the first "title":"…" value in data, cut to 60
     * characters, or null when absent.
     */
    @android.webkit.JavascriptInterface
    public final void openPlayer(String str, String str2) {
        String title;
        title = null;
        if (str2 != null) {
            try {
                String str4 = str2;
                MatchResult match = new Regex("\"title\"\\s*:\\s*\"([^\"]+)\"").find(str4, 0);
                if (match != null) {
                    String str5 = (String) CollectionsKt.getOrNull(match.getGroupValues(), 1);
                    if (str5 != null) {
                        str4 = str5;
                        title = StringsKt.take(str4, 60);
                    }
                }
            } catch (Exception e) {
            }
        }
        String str6 = "open_player";
        AppLogger.info("SyveLorJSBridge: openPlayer() CALLED — title='" + title + "' link=" + (str != null ? StringsKt.take(str, 120) : null) + " dataLen=" + (str2 != null ? str2.length() : 0));
        AppLogger.logEvent(str6, null, str, title, 0, null, "Lampa invoked AndroidJS.openPlayer (dataLen=" + (str2 != null ? str2.length() : 0) + ")", 50);
        // A blank link returns before playerLaunched is touched, so interception stays possible.
        if (str == null || StringsKt.isBlank(str)) {
            AppLogger.logInternal("SyveLorJSBridge: openPlayer() — blank link, ignoring", "/internal/message", "INTERNAL");
            AppLogger.logEvent(str6, null, null, null, 400, "BLANK_LINK", "openPlayer called with blank link — ignoring", 14);
            return;
        }
        // Marks the player as launched so processResponse will not start a second one from a later
        // response.
        this.playerLaunched.set(true);
        Function2<String, String, kotlin.Unit> function2 = this.launchPlayer;
        // A null data string is replaced by "{}" before being passed on.
        if (str2 == null) {
            str2 = "{}";
        }
        function2.invoke(str, str2);
    }

    @android.webkit.JavascriptInterface
    public final void openTorrentLink(String str, String str2) {
    }

    /**
     * The link is logged even when blank; only non-blank links reach youtubeOpener.
     */
    @android.webkit.JavascriptInterface
    public final void openYoutube(String str) {
        ErrorLogger.logMessage("SyveLorJSBridge: openYoutube() link=", str);
        if (str == null || StringsKt.isBlank(str)) {
            return;
        }
        this.youtubeOpener.invoke(str);
    }

    @android.webkit.JavascriptInterface
    public final void saveBookmarks(String str) {
        DiagnosticsLogger.warn("SyveLorJSBridge: saveBookmarks(len=", str != null ? str.length() : 0, ") — stubbed");
    }

    @android.webkit.JavascriptInterface
    public final void storageChange(String str) {
    }

    @android.webkit.JavascriptInterface
    public final void updateChannel(String str) {
    }

    @android.webkit.JavascriptInterface
    public final void voiceStart() {
        AppLogger.logInternal("SyveLorJSBridge: voiceStart() — not implemented", "/internal/message", "INTERNAL");
    }
}
