/*
 * Handles focus changes for three lists, and kind decides which one. Kinds 0 and 1 mark the
 * archive fragment's show list or date list as the active list when it gains focus. Losing focus
 * changes nothing, so the last list to gain focus stays active. Every other kind drives the live
 * fragment's EPG list. On gaining focus, it picks an initial program when none is selected. On
 * losing focus, it posts a SelectionRunnable when a selection exists.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.tv.channels.EpgAdapter;

import epg.serializer.TvChannelTvShowDTO;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

public final class TvChannelFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    /**
     * Cast to the archive fragment for kinds 0 and 1 and to the live fragment otherwise. Pairing a
     * kind with the other fragment type throws ClassCastException.
     */
    public final Fragment fragment;

    public TvChannelFocusListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int kind = this.kind;
        TvChannelShowLiveSelectFragment tvChannelShowLiveSelectFragment;
        switch (kind) {
            case 0:
                TvChannelShowArchiveSelectFragment tvChannelShowArchiveSelectFragment = (TvChannelShowArchiveSelectFragment) this.fragment;
                int index1 = TvChannelShowArchiveSelectFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(tvChannelShowArchiveSelectFragment, "this$0");
                if (hasFocus) {
                    tvChannelShowArchiveSelectFragment.setActiveList(TvChannelShowArchiveSelectFragment.ActiveListType.SHOWS, false);
                    AppLogger.report("✅ Archive: SHOW list got focus", "/internal/message", "INTERNAL");
                }
                return;
            case 1:
                TvChannelShowArchiveSelectFragment tvChannelShowArchiveSelectFragment2 = (TvChannelShowArchiveSelectFragment) this.fragment;
                int index2 = TvChannelShowArchiveSelectFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(tvChannelShowArchiveSelectFragment2, "this$0");
                if (hasFocus) {
                    tvChannelShowArchiveSelectFragment2.setActiveList(TvChannelShowArchiveSelectFragment.ActiveListType.DATES, false);
                    AppLogger.report("✅ Archive: DATE list got focus", "/internal/message", "INTERNAL");
                }
                return;
            default:
                tvChannelShowLiveSelectFragment = (TvChannelShowLiveSelectFragment) this.fragment;

                int index3 = TvChannelShowLiveSelectFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(tvChannelShowLiveSelectFragment, "this$0");
                if (hasFocus) {
                    AppLogger.report("🔄 EPG List: Gained focus - initializing selection", "/internal/message", "INTERNAL");
                    EpgAdapter epgAdapter = tvChannelShowLiveSelectFragment.epgAdapter;
                    // A selection is made only when none exists and there is at least one program.
                    // Regaining focus keeps the current selection, and an empty EPG leaves
                    // selectedPosition negative.
                    if (epgAdapter != null && epgAdapter.selectedPosition < 0 && epgAdapter.programs.size() > 0) {
                        int selectedIdx2 = TvChannelShowLiveSelectFragment.findLiveProgramIndex(epgAdapter);
                        int selectedIdx3 = 0;
                        // A negative result from findLiveProgramIndex falls back to the first
                        // program. For example, -1 becomes 0, while 4 stays 4.
                        if (selectedIdx2 >= 0) {
                            selectedIdx3 = selectedIdx2;
                        }
                        // The same index is written to the field, passed to updateSelectedItem and
                        // used to fetch the program whose details are shown.
                        epgAdapter.selectedPosition = selectedIdx3;
                        epgAdapter.updateSelectedItem(selectedIdx3);
                        TvChannelTvShowDTO item = epgAdapter.getItem(selectedIdx3);
                        tvChannelShowLiveSelectFragment.showProgramDetails(item);
                        AppLogger.log("✅ EPG List: Auto-selected program at position " + selectedIdx3 + ": " + item.title);
                    }
                } else {
                    AppLogger.report("🔄 EPG List: Lost focus - clearing selection", "/internal/message", "INTERNAL");
                    EpgAdapter epgAdapter2 = tvChannelShowLiveSelectFragment.epgAdapter;
                    // A negative selectedPosition means nothing is selected, so nothing is posted.
                    if (epgAdapter2 != null && epgAdapter2.selectedPosition >= 0) {
                        View showListView = tvChannelShowLiveSelectFragment.showListGridView;
                        if (showListView != null) {
                            // The work is posted to the grid, so it runs after this focus change
                            // has finished rather than during it.
                            showListView.post(new SelectionRunnable(1, epgAdapter2));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("showListGridView");
                            throw null;
                        }
                    }
                }
                return;
        }
    }
}
