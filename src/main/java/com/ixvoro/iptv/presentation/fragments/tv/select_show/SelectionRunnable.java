/*
 * Runs one of three UI actions picked by kind, with target cast to match: kind 0 rebinds the EPG
 * adapter's selected row, kind 1 clears its selection, and any other kind makes the archive
 * fragment's date list active. The first two catch any exception and only log it, so a failure
 * ends the run without propagating.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show;

import app.tv.channels.EpgAdapter;

import diagnostics.ErrorLogger;

import logging.AppLogger;

import kotlin.jvm.internal.Intrinsics;

public final class SelectionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SelectionRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                EpgAdapter epgAdapter = (EpgAdapter) obj;
                try {
                    // Rebinding the row at selectedPosition redraws it with the adapter's current
                    // selection state.
                    epgAdapter.notifyItemChanged(epgAdapter.selectedPosition);
                    AppLogger.logWithPath("🔧 EPG List: SAFE protection - restored selection", "/internal/message", "INTERNAL");
                    return;
                } catch (Exception e) {
                    ErrorLogger.logError("❌ EPG List: Protection failed: ", e.getMessage());
                    return;
                }
            case 1:
                EpgAdapter epgAdapter2 = (EpgAdapter) obj;
                int i2 = TvChannelShowLiveSelectFragment.DEFAULT_POSITION;
                try {
                    // -1 names no position, so the selection is cleared.
                    epgAdapter2.updateSelectedItem(-1);
                    AppLogger.logWithPath("✅ EPG List: Selection cleared safely", "/internal/message", "INTERNAL");
                    return;
                } catch (Exception e2) {
                    ErrorLogger.logError("❌ EPG List: Selection clear failed: ", e2.getMessage());
                    return;
                }
            default:
                TvChannelShowArchiveSelectFragment tvChannelShowArchiveSelectFragment = (TvChannelShowArchiveSelectFragment) obj;
                int i3 = TvChannelShowArchiveSelectFragment.DEFAULT_INDEX;
                // Throws if target is null, before any list state changes.
                Intrinsics.checkNotNullParameter(tvChannelShowArchiveSelectFragment, "this$0");
                // DATES with true makes the date list the active one; the log records dates drawn
                // bright and shows dim.
                tvChannelShowArchiveSelectFragment.setActiveList(TvChannelShowArchiveSelectFragment.ActiveListType.DATES, true);
                AppLogger.logWithPath("🎨 Archive: Initial visual state set - DATES bright, SHOWS dim", "/internal/message", "INTERNAL");
                return;
        }
    }
}
