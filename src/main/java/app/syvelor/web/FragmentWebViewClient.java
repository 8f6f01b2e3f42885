/*
 * Gives a WebView's page loads a progress indicator, writes a session token and player settings
 * into browser storage on portal pages, and diverts stream-manifest links to the fragment. Each
 * page start shows the fragment's progress bar and runs a one-shot javascript: URL that writes the
 * token and settings. Each page finish hides the bar, repeats the same writes through
 * evaluateJavascript, and then polls until the page's Lampa object exists so the same values also
 * reach Lampa.Storage. Both page hooks read the token from the fragment's settings storage, so the
 * fragment must be able to supply it whenever a page loads.
 */
package app.syvelor.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.emoji2.text.IndexedRunnable;

import com.ixvoro.iptv.presentation.fragments.syvelor.SyveLorWebViewFragment;

import logging.AppLogger;

import diagnostics.ErrorLogger;

import kotlin.text.StringsKt;

import session.SessionStore;

// Shows page progress, injects the auth token and player settings into Lampa's storage on the
// portal's pages, and hands direct media URLs to the fragment.
public final class FragmentWebViewClient extends WebViewClient {
    /**
     * Shared by all three callbacks: they read its progressBar, webView and settings storage, and
     * it receives intercepted media URLs.
     */
    public final SyveLorWebViewFragment fragment;

    public FragmentWebViewClient(SyveLorWebViewFragment syveLorWebViewFragment) {
        this.fragment = syveLorWebViewFragment;
    }

    // Only the portal's own pages get the token and settings; a page of another origin could read
    // them.
    private static boolean isPortalPage(String url) {
        return url != null && url.startsWith(SyveLorWebViewFragment.PORTAL_URL);
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        SyveLorWebViewFragment fragment1 = this.fragment;
        View view = fragment1.progressBar;
        // 8 is View.GONE, so the bar stops taking up layout space and does not just turn
        // invisible.
        view.setVisibility(8);
        if (!isPortalPage(str)) {
            return;
        }
        String saved_token = "";
        // An empty token ends up as an empty string. If the store returns null, the length call
        // throws, and the catch below also falls back to an empty string after logging the
        // message.
        try {
            SyveLorWebViewFragment syveLorWebViewFragment = fragment1;
            SessionStore sessionStore = syveLorWebViewFragment.get_settingsStorage();

            saved_token = sessionStore.getToken();

            if (saved_token.length() <= 0) {
                saved_token = null;
            }
            if (saved_token == null) {
                saved_token = "";
            }
        } catch (Exception e) {
            ErrorLogger.logMessage("SyveLorWebView: failed to read token - ", e.getMessage());
            saved_token = "";
        }
        // Removes single quotes, double quotes and backslashes so the token cannot end the quoted
        // JavaScript literals it is spliced into. For example, ab'c\d becomes abcd.
        String str2 = StringsKt.replace(StringsKt.replace(StringsKt.replace(saved_token, "'", "", false), "\"", "", false), "\\", "", false);

        String injectSync =
                "var existing = {};" +
                        "try { existing = JSON.parse(localStorage.getItem('account') || '{}'); } catch(e) {}" +
                        "existing.token = '" + str2 + "';" +
                        "if (!existing.profile) existing.profile = {};" +
                        "if (!existing.profile.id) existing.profile.id = 1;" +
                        "localStorage.setItem('account', JSON.stringify(existing));" +
                        "localStorage.setItem('token', '" + str2 + "');" +
                        "localStorage.setItem('cloud_token', '" + str2 + "');" +
                        "localStorage.setItem('diesel_iptv_token_ilsub', '" + str2 + "');" +
                        "localStorage.setItem('diesel_iptv_token_USPEHTV', '" + str2 + "');";

        // trimIndent removes the common leading indentation of the template. The page-side
        // try/catch means a storage failure is only logged to the console. The console line logs
        // only the token's length, never its value.
        String js = StringsKt.trimIndent("\n            (function() {\n                try {\n                    " + injectSync + "\n                    localStorage.setItem('cloud_use', 'false');\n                    localStorage.setItem('player', 'android');\n                    localStorage.setItem('launch_player', 'android');\n                    localStorage.setItem('platform', 'android');\n                    localStorage.setItem('notice_cub', 'false');\n                    localStorage.setItem('protocol', 'http');\n                    console.log('streamapp: ASYNC inject player=android needsAuth=true tokenLen=' + '" + str2 + "'.length);\n                    console.log('streamapp: typeof AndroidJS=' + typeof AndroidJS);\n                    if (typeof AndroidJS !== 'undefined') {\n                        console.log('streamapp: AndroidJS.appVersion()=' + AndroidJS.appVersion());\n                    }\n                } catch (e) {\n                    console.log('streamapp: inject failed: ' + e.message);\n                }\n            })();\n        ");
        // This runs on the fragment's own webView rather than the callback's parameter, and
        // TokenInjectCallback receives the script's result.
        WebView webView2 = fragment1.webView;
        webView2.evaluateJavascript(js, new TokenInjectCallback());
        if (webView != null) {
            // Polls every 500 ms. At most 60 attempts, or about 30 seconds, pass before it gives
            // up. The Lampa copies of the token come from the localStorage 'token' key that the
            // earlier injection writes, not from the Java string. The logged account has its token
            // field masked and is cut to 200 characters.
            webView.evaluateJavascript(StringsKt.trimIndent("\n                    (function(){\n                        var attempts = 0;\n                        var needsAuth = true;\n                        var interval = setInterval(function(){\n                            attempts++;\n                            try {\n                                if (typeof Lampa !== 'undefined' && Lampa.Storage) {\n                                    Lampa.Storage.set('player', 'android');\n                                    Lampa.Storage.set('platform', 'android');\n                                    Lampa.Storage.set('launch_player', 'android');\n                                    Lampa.Storage.set('notice_cub', false);\n                                    Lampa.Storage.set('cloud_use', false);\n                                    Lampa.Storage.set('protocol', 'http');\n                                    if (needsAuth) {\n                                        Lampa.Storage.set('diesel_iptv_token_ilsub', localStorage.getItem('token') || '');\n                                        Lampa.Storage.set('diesel_iptv_token_USPEHTV', localStorage.getItem('token') || '');\n                                    }\n                                    clearInterval(interval);\n                                    console.log('streamapp: Lampa.Storage.set OK after ' + attempts + ' attempts');\n                                    console.log('streamapp: DIAG player=' + Lampa.Storage.field('player'));\n                                    console.log('streamapp: DIAG platform=' + Lampa.Storage.field('platform'));\n                                    console.log('streamapp: DIAG launch_player=' + Lampa.Storage.field('launch_player'));\n                                    console.log('streamapp: DIAG typeof AndroidJS=' + typeof AndroidJS);\n                                    if (typeof AndroidJS !== 'undefined') {\n                                        console.log('streamapp: DIAG AndroidJS.appVersion=' + AndroidJS.appVersion());\n                                        console.log('streamapp: DIAG AndroidJS methods: openPlayer=' + typeof AndroidJS.openPlayer + ', httpReq=' + typeof AndroidJS.httpReq + ', getResp=' + typeof AndroidJS.getResp);\n                                    }\n                                    var acc = Lampa.Storage.get('account','{}');\n                                    console.log('streamapp: DIAG account=' + JSON.stringify(acc, function(k, v){ return k === 'token' ? '***' : v; }).substring(0,200));\n                                    // ИСПРАВЛЕНИЕ: Принудительно закрываем CUB диалоги если они открыты\n                                    try {\n                                        if (Lampa.Notice && Lampa.Notice.close) Lampa.Notice.close();\n                                    } catch(e){}\n                                    console.log('streamapp: Lampa.Android.httpCall type: ' + typeof Lampa.Android.httpCall);\n                                } else if (attempts >= 60) {\n                                    clearInterval(interval);\n                                    console.log('streamapp: GAVE UP waiting for Lampa after 30s');\n                                    console.log('streamapp: typeof Lampa=' + typeof Lampa);\n                                }\n                            } catch(e) {\n                                console.log('streamapp: polling error: ' + e.message);\n                            }\n                        }, 500);\n                    })();\n                "), null);
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        SyveLorWebViewFragment fragment1 = this.fragment;
        View view = fragment1.progressBar;
        // 0 is View.VISIBLE, so the bar shows from the start of each navigation until
        // onPageFinished hides it.
        view.setVisibility(0);
        if (!isPortalPage(str)) {
            return;
        }
        String token = "";
        try {
            SyveLorWebViewFragment syveLorWebViewFragment = fragment1;
            SessionStore sessionStore = syveLorWebViewFragment.get_settingsStorage();

            token = sessionStore.getToken();

            // Unlike onPageFinished, a null token is handled here before any length call, and the
            // catch below drops errors without logging them.
            if (token == null || token.length() <= 0) {
                token = null;
            }
            if (token == null) {
                token = "";
            }
        } catch (Exception e) {
            token = "";
        }
        // Uses the same stripping of quotes and backslashes as onPageFinished, so both injections
        // write the same token value.
        String str2 = StringsKt.replace(StringsKt.replace(StringsKt.replace(token, "'", "", false), "\"", "", false), "\\", "", false);

        // JSON.parse is not guarded here. A malformed stored account throws inside the wrapper's
        // try, so none of the later token or player writes in that script run.
        String injectAll = "var a=JSON.parse(localStorage.getItem('account')||'{}');" +
                "a.token='" + str2 + "';" +
                "if(!a.profile)a.profile={};" +
                "if(!a.profile.id)a.profile.id=1;" +
                "localStorage.setItem('account',JSON.stringify(a));" +
                "localStorage.setItem('token','" + str2 + "');" +
                "localStorage.setItem('cloud_token','" + str2 + "');" +
                "localStorage.setItem('diesel_iptv_token_ilsub','" + str2 + "');" +
                "localStorage.setItem('diesel_iptv_token_USPEHTV','" + str2 + "');";

        if (webView != null) {
            // Wrapping the function in void makes the javascript: URL return undefined, so the
            // WebView keeps the current document instead of replacing it with the result.
            webView.loadUrl("javascript:void((function(){try{" + injectAll + "localStorage.setItem('cloud_use','false');localStorage.setItem('player','android');localStorage.setItem('launch_player','android');localStorage.setItem('platform','android');localStorage.setItem('notice_cub','false');localStorage.setItem('protocol','http');}catch(e){console.log('streamapp SYNC inject error: '+e.message)}})())");
        }

        // Only the first five characters of the stripped token are logged. For example, abcdefgh
        // is logged as abcde.
        ErrorLogger.logError("SyveLorWebView: SYNC inject executed (needsAuth=true, token=", StringsKt.take(str2, 5), "...)");
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri url;
        if (request != null && (url = request.getUrl()) != null) {
            String url2 = url.toString();
            if (url2 != null) {
                // The match is a case-sensitive substring test anywhere in the URL. A link ending
                // in /list.m3u8?x=1 is intercepted, but one ending in /list.M3U8 loads in the
                // page.
                if (!StringsKt.contains(url2, ".m3u8", false) && !StringsKt.contains(url2, ".mpd", false)) {
                    return false;
                }

                AppLogger.info("SyveLorWebView: intercepted direct media URL ".concat(url2));
                Bundle savedWebViewState = SyveLorWebViewFragment.savedWebViewState;
                SyveLorWebViewFragment fragment1 = this.fragment;
                // The handoff runs on the UI thread. requireActivity throws IllegalStateException
                // if the fragment is no longer attached to an activity.
                fragment1.requireActivity().runOnUiThread(new IndexedRunnable(fragment1, "{}", url2, 10));
                return true;
            }
        }
        return false;
    }
}
