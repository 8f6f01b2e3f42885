/*
 * A Runnable that moves focus to one channel row of the live select fragment's list and then
 * clears the fragment's isRestoringFocus flag.
 */
package app.tvselect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.iptv.presentation.fragments.tv.select_show.TvChannelShowLiveSelectFragment;

/**
 * Focuses the channel row at position once it is laid out; the kind only tells the callers apart.
 */
public final class ChannelFocusRunnable implements Runnable {
    public final int kind;
    public final TvChannelShowLiveSelectFragment fragment;
    public final int position;

    public ChannelFocusRunnable(TvChannelShowLiveSelectFragment fragment, int position, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        // Returns null while the row is off screen or not yet laid out. In that case nothing is
        // focused.
        RecyclerView.ViewHolder holder = fragment.channelsRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            View itemView = holder.itemView;
            itemView.requestFocus();
        }
        // Cleared whether or not the row got focus, so the restore is not pending after this runs.
        fragment.isRestoringFocus = false;
    }
}
