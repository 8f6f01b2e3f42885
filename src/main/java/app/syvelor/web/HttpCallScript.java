/*
 * Built with a WebView, a request id and a kind, then posted to that WebView so the status script
 * runs on its thread.
 */
package app.syvelor.web;

import android.webkit.WebView;

// Reports the outcome of a bridged HTTP request back to Lampa:
// kind 0 = complete, 1 = error, anything else = complete with error logging.
public final class HttpCallScript implements Runnable {
    public final int kind;
    public final int requestId;
    public final WebView webView;

    public HttpCallScript(WebView webView, int requestId, int kind) {
        this.kind = kind;
        this.webView = webView;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int requestId = this.requestId;
        WebView webView = this.webView;
        switch (kind) {
            case 0:
                // The try/catch keeps a missing Lampa.Android from raising a page error, and the
                // null callback discards the script's result.
                webView.evaluateJavascript("try{Lampa.Android.httpCall(" + requestId + ",'complite')}catch(e){}", null);
                return;
            case 1:
                webView.evaluateJavascript("try{Lampa.Android.httpCall(" + requestId + ",'error')}catch(e){}", null);
                return;
            default:
                // Only this branch, taken for kind 2 and any other value, logs the caught message
                // with the request id to the console.
                webView.evaluateJavascript("try{Lampa.Android.httpCall(" + requestId + ",'complite')}catch(e){console.log('streamapp: httpCall error idx=" + requestId + ": '+e.message)}", null);
                return;
        }
    }
}
