/*
 * A Runnable that looks up the view the stored layout manager shows at a stored position and asks
 * that view for focus.
 */
package startup;

import android.view.View;

import com.ixvoro.iptv.presentation.fragments.startup.StartupFragment;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class FocusRequestRunnable implements Runnable {

    public final int mode;
    public final RecyclerView.LayoutManager layoutManager;
    public final int position;

    public FocusRequestRunnable(RecyclerView.LayoutManager layoutManager, int position, int mode) {
        this.mode = mode;
        this.layoutManager = layoutManager;
        this.position = position;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int scrollPosition = position;
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        // Both modes focus the view at the given position
        switch (mode) {
            case 0:
                {
                    View view;
                    int i = StartupFragment.DEFAULT_INDEX;
                    // Fails at once if the runnable was built with a null layout manager.
                    Intrinsics.checkNotNullParameter(layoutManager, "$layoutManager");
                    // findViewByPosition returns null when the position is not currently laid out,
                    // for instance when it is scrolled off screen, and then focus stays where it
                    // is.
                    if ((view = layoutManager.findViewByPosition(scrollPosition)) != null) {
                        view.requestFocus();
                    }
                    return;
                }
            default:
                {
                    View view;
                    int i = StartupFragment.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(layoutManager, "$layoutManager");
                    if ((view = layoutManager.findViewByPosition(scrollPosition)) != null) {
                        view.requestFocus();
                    }
                    return;
                }
        }
    }
}
