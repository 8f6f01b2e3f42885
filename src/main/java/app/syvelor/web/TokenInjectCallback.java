package app.syvelor.web;

import android.os.Bundle;
import android.webkit.ValueCallback;

import com.ixvoro.iptv.presentation.fragments.syvelor.SyveLorWebViewFragment;

import diagnostics.ErrorLogger;

// A simple value callback used after injecting the auth token into localStorage.
public final class TokenInjectCallback implements ValueCallback {
    /**
     * The injected script returns nothing, so the value logged is normally the JSON string "null".
     */
    public TokenInjectCallback() {
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        String result = (String) obj;
        Bundle bundle = SyveLorWebViewFragment.savedWebViewState;
        ErrorLogger.logMessage("SyveLorWebView: token injection result = ", result);
    }
}
