/*
 * Routes page output from the fragment's WebView to the app: every non-null console message goes
 * to the app log with its level, source and line, and loading progress toggles the fragment's
 * progress bar.
 */
package app.syvelor.web;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixvoro.iptv.presentation.fragments.syvelor.SyveLorWebViewFragment;

import logging.AppLogger;

// Owned by the Fragment. Logs console messages and updates progress bar.
public final class FragmentChromeClient extends WebChromeClient {
    public final SyveLorWebViewFragment fragment;

    public FragmentChromeClient(SyveLorWebViewFragment syveLorWebViewFragment) {
        this.fragment = syveLorWebViewFragment;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
            ConsoleMessage.MessageLevel level = consoleMessage.messageLevel();
            String message = consoleMessage.message();
            String sourceId = consoleMessage.sourceId();
            int lineNumber = consoleMessage.lineNumber();
            AppLogger.info("SyveLor JS [" + level + "]: " + message + " (" + sourceId + ":" + lineNumber + ")");
        }
        // Returning true marks each message as handled, so WebView's default console output is
        // skipped.
        return true;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        SyveLorWebViewFragment frag = this.fragment;
        View view = frag.progressBar;
        // 8 is View.GONE and 0 is View.VISIBLE, so progress 42 keeps the bar visible and 100 hides
        // it.
        view.setVisibility(i >= 100 ? 8 : 0);
    }
}
