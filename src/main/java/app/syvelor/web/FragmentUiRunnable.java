/*
 * Posted task that pops the fragment's parent back stack when it runs, so the fragment can be
 * closed from a posted callback.
 */
package app.syvelor.web;

import com.ixvoro.iptv.presentation.fragments.syvelor.SyveLorWebViewFragment;

// Posted task that runs the fragment's m().P() call.
public final class FragmentUiRunnable implements Runnable {
    public final SyveLorWebViewFragment fragment;

    public FragmentUiRunnable(SyveLorWebViewFragment syveLorWebViewFragment) {
        this.fragment = syveLorWebViewFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SyveLorWebViewFragment fragment = this.fragment;
        // popBackStack only enqueues the pop, which runs later.
        fragment.getParentFragmentManager().popBackStack();
    }
}
