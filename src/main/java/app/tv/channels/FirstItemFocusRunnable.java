/*
 * Focuses adapter position 0 after a wrap from the last row. The key listener posts it to the
 * RecyclerView after requesting the scroll. Mode 0 is the first attempt: if row 0 has no holder
 * yet, it reposts itself in mode 1 after 50 ms. Mode 1 focuses the row if it exists by then and
 * reports position 0 either way, so there is at most one retry.
 */
package app.tv.channels;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import logging.AppLogger;


public final class FirstItemFocusRunnable implements Runnable {
    public final int mode;
    public final RecyclerView recyclerView;
    public final ChannelsAdapter adapter;

    public FirstItemFocusRunnable(int mode, RecyclerView recyclerView, ChannelsAdapter adapter) {
        this.mode = mode;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Boxed once because onPositionFocused takes an object argument.
        Integer num = 0;
        int mode = this.mode;
        RecyclerView recyclerView = this.recyclerView;
        ChannelsAdapter adapter = this.adapter;
        View itemView;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    holder.itemView.requestFocus();
                    // Reported after focus is requested. The row's own focus listener also reports
                    // its position when it gains focus, so the callback may receive 0 twice.
                    adapter.onPositionFocused.invoke(num);
                    AppLogger.logInternal("✅ Channel Adapter: Switched to first item at position 0 (DPAD_DOWN from last)", "/internal/message", "INTERNAL");
                } else {
                    // A fresh runnable in mode 1 is posted rather than this one, so the delayed
                    // attempt takes the final branch and cannot repost again.
                    Runnable retry = new FirstItemFocusRunnable(1, recyclerView, adapter);
                    recyclerView.postDelayed(retry, 50L);
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                RecyclerView.ViewHolder retryHolder = recyclerView.findViewHolderForAdapterPosition(0);
                if (retryHolder != null && (itemView = retryHolder.itemView) != null) {
                    itemView.requestFocus();
                }
                // Position 0 is reported even when no holder was found, so the callback reflects
                // the wrap whether or not focus moved.
                adapter.onPositionFocused.invoke(num);
                AppLogger.logInternal("✅ Channel Adapter: Switched to first item (retry DPAD_DOWN)", "/internal/message", "INTERNAL");
                break;
        }
    }
}
