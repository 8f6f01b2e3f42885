/*
 * Runnable that moves focus to a BroadcastHistoryDialogFragment's gridView, failing with an
 * exception if that view was never set.
 */
package ui.broadcast;

import android.view.View;

import com.ixvoro.iptv.presentation.dialogs.broadcast.BroadcastHistoryDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class FocusGridViewRunnable implements Runnable {
    
    /**
     * Holds the dialog fragment rather than a view; run reads the fragment's gridView field only
     * when it executes.
     */
    public final BroadcastHistoryDialogFragment gridView;

    public FocusGridViewRunnable( BroadcastHistoryDialogFragment gridView) {
        this.gridView = gridView;
    }

    @Override
    public final void run() {
        View nextFocusLeft = this.gridView.gridView;
        if (nextFocusLeft != null) {
            nextFocusLeft.requestFocus();
            return;
        }
        // A null gridView raises UninitializedPropertyAccessException instead of silently skipping
        // the focus request.
        Intrinsics.throwUninitializedPropertyAccessException("gridView");
        throw null;
    }

}
