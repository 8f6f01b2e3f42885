package app.syvelor.web;

import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;

import com.ixvoro.iptv.presentation.fragments.syvelor.SyveLorWebViewFragment;

/**
 * BACK on the portal: the page goes back in its own history first; on the first page it leaves
 * the portal.
 */
public final class SyveLorLifecycleObserver extends OnBackPressedCallback {
    public final SyveLorWebViewFragment fragment;

    public SyveLorLifecycleObserver(SyveLorWebViewFragment fragment) {
        // Enabled from creation, so it takes every BACK while registered.
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        WebView webView = this.fragment.webView;
        // A null WebView falls through and leaves the portal.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        // popBackStack is not immediate; the portal leaves on a later main-thread pass.
        this.fragment.getParentFragmentManager().popBackStack();
    }
}
