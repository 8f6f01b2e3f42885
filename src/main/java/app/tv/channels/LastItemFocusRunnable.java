/*
 * Focuses a given adapter position after a wrap from the first row to the last. The key listener
 * posts it after scrolling to that position. Mode 0 tries once and, if the row has no holder yet,
 * reposts a mode 1 copy after 50 ms. Mode 1 focuses the row if it is present and reports the
 * position regardless. The position is fixed when the runnable is built, so a list that shrinks
 * before it runs leaves it targeting a position that may no longer exist.
 */
package app.tv.channels;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import logging.AppLogger;


public final class LastItemFocusRunnable implements Runnable {
    public final int mode;
    public final RecyclerView recyclerView;
    public final int position;
    public final ChannelsAdapter adapter;

    /**
     * Argument order differs from FirstItemFocusRunnable: mode comes last here.
     */
    public LastItemFocusRunnable(RecyclerView recyclerView, int position, ChannelsAdapter adapter, int mode) {
        this.mode = mode;
        this.recyclerView = recyclerView;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        int mode = this.mode;
        int position = this.position;
        RecyclerView recyclerView = this.recyclerView;
        ChannelsAdapter adapter = this.adapter;
        View itemView;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // Example: in a 10-row list the key listener passes 9, and this looks up the
                // holder for adapter position 9.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    holder.itemView.requestFocus();
                    adapter.onPositionFocused.invoke(position);
                    AppLogger.log("✅ Channel Adapter: Switched to last item at position " + position + " (DPAD_UP from first)");
                } else {
                    // The retry keeps the same position and switches to mode 1, which never
                    // reposts.
                    LastItemFocusRunnable retry = new LastItemFocusRunnable(recyclerView, position, adapter, 1);
                    recyclerView.postDelayed(retry, 50L);
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                RecyclerView.ViewHolder retryHolder = recyclerView.findViewHolderForAdapterPosition(position);
                if (retryHolder != null && (itemView = retryHolder.itemView) != null) {
                    itemView.requestFocus();
                }
                // Reported even without a holder, so callers learn the intended position after a
                // single retry.
                adapter.onPositionFocused.invoke(position);
                AppLogger.logInternal("✅ Channel Adapter: Switched to last item (retry DPAD_UP)", "/internal/message", "INTERNAL");
                break;
        }
    }
}
