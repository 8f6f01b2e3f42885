/*
 * Restores the selected position in the show-select fragment's movie grid in two steps that share
 * one class. Type 0 selects the position on the grid and posts a type 1 copy to run 150 ms later.
 * Type 1 looks up the view holder at that adapter position, focuses its item view if one is bound,
 * and logs the position. findViewHolderForAdapterPosition returns null for a position with no
 * bound view, so focusing must wait until the grid has laid out the selection.
 */
package zennoto;

import android.view.View;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.iptv.presentation.fragments.alterex_start.StartAlterexShowSelectFragment;

import diagnostics.DiagnosticsLogger;

import kotlin.jvm.internal.Intrinsics;

public final class PositionRestoreRunnable implements Runnable {

    /**
     * 0 selects and schedules; any other value focuses.
     */
    public final int runnableType;

    public final StartAlterexShowSelectFragment fragment;

    /**
     * Adapter position, passed unchanged to the follow-up runnable.
     */
    public final int position;

    public PositionRestoreRunnable(StartAlterexShowSelectFragment startAlterexShowSelectFragment, int position, int type) {
        this.runnableType = type;
        this.fragment = startAlterexShowSelectFragment;
        this.position = position;
    }

    @Override
    public final void run() {
        StartAlterexShowSelectFragment startAlterexShowSelectFragment = this.fragment;
        int position = this.position;
        switch (this.runnableType) {
            case 0: {
                int zero = StartAlterexShowSelectFragment.ZERO;
                Intrinsics.checkNotNullParameter(startAlterexShowSelectFragment, "this$0");
                VerticalGridView gridView = startAlterexShowSelectFragment.verticalGridViewMovies;
                // Lateinit grid: running before it is set throws
                // UninitializedPropertyAccessException.
                if (gridView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("verticalGridViewMovies");
                    throw null;
                }
                gridView.setSelectedPosition(position);
                // focus the restored item once the grid has moved to it
                View delayedView = startAlterexShowSelectFragment.verticalGridViewMovies;
                if (delayedView != null) {
                    // For example, position 12 posts a type 1 runnable for position 12 that runs
                    // after 150 ms.
                    delayedView.postDelayed(new PositionRestoreRunnable(startAlterexShowSelectFragment, position, 1), 150L);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("verticalGridViewMovies");
                    throw null;
                }
            }
            default: {
                int zero = StartAlterexShowSelectFragment.ZERO;
                Intrinsics.checkNotNullParameter(startAlterexShowSelectFragment, "this$0");
                RecyclerView recyclerView = startAlterexShowSelectFragment.verticalGridViewMovies;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("verticalGridViewMovies");
                    throw null;
                }
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                // With no bound holder, focus stays where it is, but the position is still logged
                // as restored.
                if (holder != null) {
                    View view = holder.itemView;
                    if (view != null) {
                        view.requestFocus();
                    }
                }
                DiagnosticsLogger.log("START Fragment: Position restored to ", position);
                return;
            }
        }
    }
}
