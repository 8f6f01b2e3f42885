/*
 * Carries a position, a view holder and the startup menu adapter for a HolderCallback. All three
 * are set once in the constructor, whose argument order is position, holder, adapter.
 */
package app.ui;

import com.ixvoro.iptv.presentation.adapters.startup.StartupFragmentMenuAdapter;

import androidx.recyclerview.widget.RecyclerView;

public final class StartupHolderBinder implements HolderCallback {
    public final StartupFragmentMenuAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int position;

    public StartupHolderBinder(int position, RecyclerView.ViewHolder holder, StartupFragmentMenuAdapter startupFragmentMenuAdapter) {
        this.position = position;
        this.holder = holder;
        this.adapter = startupFragmentMenuAdapter;
    }
}
