/*
 * Restores focus to a stored position in the show-select fragment's grid, as a runnable whose mode
 * picks the step. Mode 0 selects the position and posts mode 1, which focuses that row's item view
 * or else the grid itself. Mode 2 focuses the item if its holder exists, logs, and clears the
 * fragment's restoring-scroll flag. If the holder is absent, it schedules the default branch 100
 * ms later. That branch focuses the item if possible and clears the flag either way. Every mode
 * throws if the fragment's grid field is still null.
 */
package showselect;

import android.view.View;

import androidx.leanback.widget.BaseGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.iptv.presentation.fragments.alterex.select_show.AlterexShowSelectFragment;

import logging.AppLogger;



import kotlin.jvm.internal.Intrinsics;

public final class FocusRestoreRunnable implements Runnable {
    /**
     * Selects the branch run: 0 and 2 start a sequence, and 1 and 3 are the follow-ups they post.
     * Any value other than 0, 1 or 2 takes the default branch.
     */
    public final int mode;

    public final AlterexShowSelectFragment fragment;
    /**
     * Adapter position to select and focus; each follow-up runnable receives it unchanged.
     */
    public final int startPosition;

    public FocusRestoreRunnable(AlterexShowSelectFragment alterexShowSelectFragment, int position, int mode) {
        this.mode = mode;
        this.fragment = alterexShowSelectFragment;
        this.startPosition = position;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                AlterexShowSelectFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                BaseGridView grid = fragment.verticalGridViewMovies;
                if (grid == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("verticalGridViewMovies");
                    throw null;
                }
                // Selecting does not move focus. The post below defers focusing to a later pass of
                // the main loop, after the grid has had a chance to lay out the selected row.
                grid.setSelectedPosition(this.startPosition);
                View gridView = fragment.verticalGridViewMovies;
                if (gridView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("verticalGridViewMovies");
                    throw null;
                }
                gridView.post(new FocusRestoreRunnable(fragment, this.startPosition, 1));
                return;
            }
            case 1: {
                AlterexShowSelectFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                RecyclerView grid = fragment.verticalGridViewMovies;
                if (grid == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("verticalGridViewMovies");
                    throw null;
                }
                // Returns null when no view is bound at that position yet, for example when the
                // row is off screen or not yet laid out.
                RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(this.startPosition);
                // Without a holder, focus goes to the grid as a whole, so the grid still takes
                // focus even though the row could not.
                if ((holder != null ? holder.itemView : null) != null) {
                    holder.itemView.requestFocus();
                    return;
                } else {
                    View gridView = fragment.verticalGridViewMovies;
                    if (gridView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("verticalGridViewMovies");
                        throw null;
                    }
                    gridView.requestFocus();
                    return;
                }
            }
            case 2: {
                AlterexShowSelectFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                RecyclerView grid = fragment.verticalGridViewMovies;
                if (grid == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("verticalGridViewMovies");
                    throw null;
                }
                RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(this.startPosition);
                // Unlike mode 1, success here also clears the restoring-scroll flag. On failure
                // the flag stays set until the delayed retry runs.
                if (holder != null) {
                    holder.itemView.requestFocus();
                    AppLogger.info("✅ VOD Select: Focus restored to position " + this.startPosition);
                    fragment.setRestoringScroll(false);
                    return;
                }
                View gridView = fragment.verticalGridViewMovies;
                if (gridView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("verticalGridViewMovies");
                    throw null;
                }
                // the holder is not laid out yet, retry once
                gridView.postDelayed(new FocusRestoreRunnable(fragment, this.startPosition, 3), 100L);
                return;
            }
            // The single retry, reached by mode 3 or any unknown mode. It posts nothing further.
            // If the holder is still missing, focus is left where it is, but the restoring-scroll
            // flag is cleared in both cases.
            default: {
                AlterexShowSelectFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                RecyclerView grid = fragment.verticalGridViewMovies;
                if (grid == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("verticalGridViewMovies");
                    throw null;
                }
                RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(this.startPosition);
                View itemView;
                if (holder != null && (itemView = holder.itemView) != null) {
                    itemView.requestFocus();
                }
                fragment.setRestoringScroll(false);
                // This message is logged whether or not an item view took focus.
                AppLogger.logInternal("✅ VOD Select: Focus restored (retry)", "/internal/message", "INTERNAL");
                return;
            }
        }
    }
}
