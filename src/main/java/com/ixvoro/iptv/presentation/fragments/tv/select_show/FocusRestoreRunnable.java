/*
 * Restores selection and focus in the archive fragment's date and show lists, in steps chosen by
 * kind. Kind 3 is the entry step, made by the two-argument constructor. It selects the date row
 * when the position is in range and, if dates are the active list, posts kind 1. Kind 1 focuses
 * that date row. If the row has no view holder yet, kind 1 reposts itself as kind 2 after 100 ms.
 * Kind 2 tries once more and posts nothing further, so the chain 3, 1, 2 makes at most one delayed
 * retry. Kind 0 stands alone and focuses a row of the show list.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show;

import android.view.View;

import androidx.leanback.widget.BaseGridView;
import androidx.recyclerview.widget.RecyclerView;

import channel.archive.ui.DateAdapter;

import kotlin.jvm.internal.Intrinsics;

import diagnostics.DiagnosticsLogger;

import logging.AppLogger;

public final class FocusRestoreRunnable implements Runnable {
    /**
     * 0 focuses a show row. 1 focuses a date row with a retry. 2 is that retry. Any other value, 3
     * from the two-argument constructor, selects a date and then starts step 1.
     */
    public final int kind;
    public final int position;
    public final TvChannelShowArchiveSelectFragment fragment;

    public FocusRestoreRunnable(int position, TvChannelShowArchiveSelectFragment fragment) {
        this.kind = 3;
        this.position = position;
        this.fragment = fragment;
    }

    public FocusRestoreRunnable(TvChannelShowArchiveSelectFragment fragment, int position, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int position = this.position;
        TvChannelShowArchiveSelectFragment tvChannelShowArchiveSelectFragment = this.fragment;
        RecyclerView.ViewHolder holder;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(tvChannelShowArchiveSelectFragment, "this$0");
                RecyclerView recyclerView = tvChannelShowArchiveSelectFragment.showList;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("showList");
                    throw null;
                }
                // findViewHolderForAdapterPosition returns null when the row is not currently laid
                // out. In that case the focus request is skipped without a retry.
                holder = recyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    View view = holder.itemView;
                    if (view != null) {
                        view.requestFocus();
                    }
                }
                return;
            case 1:
                int index1 = TvChannelShowArchiveSelectFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(tvChannelShowArchiveSelectFragment, "this$0");
                RecyclerView recyclerView2 = tvChannelShowArchiveSelectFragment.dateList;
                if (recyclerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateList");
                    throw null;
                }
                holder = recyclerView2.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    holder.itemView.requestFocus();
                    AppLogger.log("✅ Archive: Date row focus restored at position " + position);
                    return;
                }
                recyclerView2 = tvChannelShowArchiveSelectFragment.dateList;
                if (recyclerView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateList");
                    throw null;
                }
                // The row may not be bound yet right after a selection change. Waiting 100 ms and
                // running kind 2 gives the grid time to lay it out before the single retry.
                recyclerView2.postDelayed(new FocusRestoreRunnable(tvChannelShowArchiveSelectFragment, position, 2), 100);
                return;
            case 2:
                int index2 = TvChannelShowArchiveSelectFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(tvChannelShowArchiveSelectFragment, "this$0");
                RecyclerView recyclerView3 = tvChannelShowArchiveSelectFragment.dateList;
                if (recyclerView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dateList");
                    throw null;
                }
                holder = recyclerView3.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    View view2 = holder.itemView;
                    if (view2 != null) {
                        view2.requestFocus();
                    }
                }
                DiagnosticsLogger.log("✅ Archive: Date row focus restored (retry) at position ", position);
                return;
            default:
                int index3 = TvChannelShowArchiveSelectFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(tvChannelShowArchiveSelectFragment, "this$0");
                // Selection is applied only for positions from 0 to itemCount minus 1. For
                // example, with 5 dates, position 5 is skipped here.
                if (position >= 0) {
                    DateAdapter dateListAdapter = tvChannelShowArchiveSelectFragment.dateListAdapter;
                    if (dateListAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dateListAdapter");
                        throw null;
                    }
                    if (position < dateListAdapter.getItemCount()) {
                        BaseGridView dateGrid = tvChannelShowArchiveSelectFragment.dateList;
                        if (dateGrid == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("dateList");
                            throw null;
                        }
                        dateGrid.setSelectedPosition(position);
                    }
                }
                // This check does not repeat the range check. A position at or past itemCount
                // still posts kind 1, whose lookup then finds no holder and falls through to the
                // retry.
                if (tvChannelShowArchiveSelectFragment.getActiveList() == TvChannelShowArchiveSelectFragment.ActiveListType.DATES && position >= 0) {
                    RecyclerView recyclerView4 = tvChannelShowArchiveSelectFragment.dateList;
                    if (recyclerView4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dateList");
                        throw null;
                    }
                    // Posting rather than focusing directly lets the grid handle the new selected
                    // position before the holder lookup in kind 1.
                    recyclerView4.post(new FocusRestoreRunnable(tvChannelShowArchiveSelectFragment, position, 1));
                }
                return;
        }
    }
}
