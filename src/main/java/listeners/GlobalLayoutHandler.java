package listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import com.ixvoro.iptv.presentation.fragments.startup.StartupFragment;

/**
 * Layout passes of the main menu row (kind 4): once the row has items and nothing on the screen
 * holds focus, the row takes it, so the keys reach the menu from the start.
 */
public final class GlobalLayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final StartupFragment fragment;

    public GlobalLayoutHandler(int kind, StartupFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        View focused = fragment.getActivity().getCurrentFocus();
        if (focused == null && fragment.horizontalGridView.getChildCount() > 0) {
            fragment.horizontalGridView.requestFocus();
        }
    }
}
