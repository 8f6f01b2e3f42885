package app.tvselect;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.iptv.presentation.fragments.tv.select_show.TvChannelShowLiveSelectFragment;

/**
 * Selects the channel row at position and focuses it; a row not laid out yet is focused after the
 * next layout.
 */
public final class ChannelScrollRunnable implements Runnable {
    public final int kind;
    public final TvChannelShowLiveSelectFragment fragment;
    public final int position;

    public ChannelScrollRunnable(TvChannelShowLiveSelectFragment fragment, int position, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        // Selected before focusing, so the selection is set even when the row is not laid out yet.
        fragment.channelsRecyclerView.setSelectedPosition(position);
        RecyclerView.ViewHolder holder = fragment.channelsRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
        } else {
            // There is no holder until the row is laid out, so the layout listener takes over the
            // focusing.
            fragment.channelsRecyclerView.addOnLayoutChangeListener(new LayoutRestoreListener(fragment, position, 0));
        }
    }
}
