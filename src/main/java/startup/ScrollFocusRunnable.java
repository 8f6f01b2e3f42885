/*
 * A Runnable that drives selection and focus in the fragment's horizontal grid at a stored
 * position, with mode choosing the step. Mode 0 scrolls smoothly to the position. Mode 1 jumps
 * there, makes the grid visible and posts a mode 2 instance. Mode 2 focuses the row view at that
 * position if one exists. Every mode throws the uninitialized-property exception while the
 * fragment's grid is still null.
 */
package startup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.iptv.presentation.fragments.startup.StartupFragment;

import androidx.leanback.widget.HorizontalGridView;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollFocusRunnable implements Runnable {

    public final int mode;
    public final StartupFragment fragment;
    public final int position;

    public ScrollFocusRunnable(StartupFragment fragment, int position, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        int safePosition = position;
        StartupFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                {
                    int i = StartupFragment.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    HorizontalGridView horizontalGridView = fragment.horizontalGridView;
                    if (horizontalGridView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("horizontalGridView");
                        throw null;
                    }
                    // An animated move; no focus request follows in this mode.
                    horizontalGridView.setSelectedPositionSmooth(safePosition);
                    return;
                }
            case 1:
                {
                    int i = StartupFragment.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    HorizontalGridView horizontalGridView = fragment.horizontalGridView;
                    if (horizontalGridView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("horizontalGridView");
                        throw null;
                    }
                    // Jumps at once, then shows the grid before focus is attempted.
                    horizontalGridView.setSelectedPosition(safePosition);
                    HorizontalGridView horizontalGridView2 = fragment.horizontalGridView;
                    if (horizontalGridView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("horizontalGridView");
                        throw null;
                    }
                    horizontalGridView2.setVisibility(View.VISIBLE);
                    HorizontalGridView horizontalGridView3 = fragment.horizontalGridView;
                    if (horizontalGridView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("horizontalGridView");
                        throw null;
                    }
                    // Posting delays the focus lookup until this message finishes, giving the now
                    // visible grid a chance to lay out the row at safePosition.
                    horizontalGridView3.post(new ScrollFocusRunnable(fragment, safePosition, 2));
                    return;
                }
            default:
                {
                    RecyclerView.ViewHolder childViewHolder;
                    View view;
                    int i = StartupFragment.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    RecyclerView horizontalGridView = fragment.horizontalGridView;
                    if (horizontalGridView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("horizontalGridView");
                        throw null;
                    }
                    // Looks up by adapter position; no holder exists when that row has not been
                    // laid out, and then focus is not moved.
                    childViewHolder = horizontalGridView.findViewHolderForAdapterPosition(safePosition);
                    if (childViewHolder != null) {
                        view = childViewHolder.itemView;
                    } else {
                        view = null;
                    }
                    if (view != null) {
                        view.requestFocus();
                    }
                    return;
                }
        }
    }
}
