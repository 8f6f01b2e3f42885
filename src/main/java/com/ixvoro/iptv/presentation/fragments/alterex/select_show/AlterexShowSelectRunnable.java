/*
 * Restores the selected row in a show grid, posted so it runs after the adapter has the data. Kind
 * 0 does the work for AlterexShowSelectFragment: it selects the row, posts a focus restore,
 * replaces the fragment's selection job and clears its page-loading state. Other kinds hand the
 * same flag, position and adapter to AlterexShowStateCollector.scheduleFocusRestore.
 */
package com.ixvoro.iptv.presentation.fragments.alterex.select_show;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.BaseGridView;

import com.ixvoro.iptv.presentation.fragments.alterex_start.StartAlterexShowSelectFragment;
import com.ixvoro.iptv.presentation.fragments.alterex_start.AlterexShowStateCollector;

import app.alterex.list.AlterexAdapter;

import showselect.FocusRestoreRunnable;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;

/**
 * Selects the given position in the grid once the adapter holds it; {@code kind} picks the host fragment.
 */
public final class AlterexShowSelectRunnable implements Runnable {

    /**
     * Adapter whose item count bounds the position to restore.
     */
    public final AlterexAdapter adapter;

    /**
     * Restoration only runs when this is true.
     */
    public final boolean flag;
    public final Fragment host;
    /**
     * Selects which fragment type host is cast to in run().
     */
    public final int kind;
    public final int position;

    public AlterexShowSelectRunnable(boolean flag, int position, AlterexAdapter adapter, Fragment host, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.position = position;
        this.adapter = adapter;
        this.host = host;
    }

    @Override
    public final void run() {
        // Kind 0 casts host to AlterexShowSelectFragment and any other value casts it to
        // StartAlterexShowSelectFragment, so a mismatched host fails with ClassCastException.
        switch (kind) {
            case 0: {
                AlterexAdapter adapter = this.adapter;
                int position = this.position;
                boolean flag = this.flag;
                AlterexShowSelectFragment fragment = (AlterexShowSelectFragment) this.host;

                Intrinsics.checkNotNullParameter(adapter, "$adapter");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Out-of-range positions are skipped silently; with 10 items, position 9 is
                // restored, while 10 or -1 do nothing.
                if (flag && position >= 0 && position < adapter.getItemCount()) {
                    BaseGridView verticalGridView = fragment.verticalGridViewMovies;
                    if (verticalGridView != null) {
                        // Selection is set first so the focus restore posted below finds the row
                        // already selected.
                        verticalGridView.setSelectedPosition(position);

                        View gridView = fragment.verticalGridViewMovies;
                        if (gridView != null) {
                            // Posting defers the focus change until the grid has processed the new
                            // selection.
                            gridView.post(new FocusRestoreRunnable(fragment, position, 0));

                            // Any earlier selection job is cancelled before the new one is stored,
                            // so the fragment tracks a single job.
                            Job existingJob = fragment.getSelectionJob();
                            if (existingJob != null) {
                                existingJob.cancel(null);
                            }

                            fragment.setSelectionJob(fragment.launchSelectionJob(position));
                            // Loading is cleared only on the successful path; a skipped restore
                            // leaves the page-loading state as it was.
                            fragment.setPageLoading(false);
                        } else {
                            // A null grid means the fragment's view setup has not run; the call
                            // throws and names the property.
                            Intrinsics.throwUninitializedPropertyAccessException("verticalGridViewMovies");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("verticalGridViewMovies");
                        throw null;
                    }
                }
                break;
            }
            default: {
                AlterexAdapter adapter = this.adapter;
                int position = this.position;
                boolean flag = this.flag;
                StartAlterexShowSelectFragment fragment = (StartAlterexShowSelectFragment) this.host;
                
                // Bounds checking and focus handling for this host happen inside the collector.
                AlterexShowStateCollector.scheduleFocusRestore(flag, position, adapter, fragment);
                break;
            }
        }
    }
}
