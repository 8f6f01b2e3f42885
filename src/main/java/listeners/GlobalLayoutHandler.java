package listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import com.ixvoro.iptv.presentation.fragments.startup.StartupFragment;

/**
 * Layout passes of the main menu row (kind 4): the first time the row has items and nothing on the
 * screen holds focus, the row takes it, so the keys reach the menu from the start. Only once: a
 * submenu that closes and reopens drops the focus for a moment, and taking it again then would
 * reopen the submenu without end.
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
        // Layout passes can arrive after the fragment is detached; without an activity there is no
        // focus to check.
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        View focused = fragment.getActivity().getCurrentFocus();
        // An empty row cannot take focus, so keep listening until items are laid out.
        if (focused == null && fragment.horizontalGridView.getChildCount() > 0) {
            // Removed before requestFocus so the layout pass that focus change causes cannot run
            // this again.
            fragment.horizontalGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            fragment.horizontalGridView.requestFocus();
        }
    }
}
