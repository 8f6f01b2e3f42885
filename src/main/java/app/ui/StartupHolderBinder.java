package app.ui;

import com.ixvoro.iptv.presentation.adapters.startup.StartupFragmentMenuAdapter;

import recycler.ItemViewHolder;

/**
 * Callback tied to one adapter, view holder and position.
 */
public final class StartupHolderBinder implements HolderCallback {
    public final StartupFragmentMenuAdapter adapter;
    public final ItemViewHolder holder;
    public final int position;

    public StartupHolderBinder(int position, ItemViewHolder holder, StartupFragmentMenuAdapter startupFragmentMenuAdapter) {
        this.position = position;
        this.holder = holder;
        this.adapter = startupFragmentMenuAdapter;
    }
}
