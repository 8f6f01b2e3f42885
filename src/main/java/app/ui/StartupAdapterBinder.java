package app.ui;

import bindings.ItemBinding;

import com.ixvoro.iptv.presentation.adapters.startup.StartupFragmentMenuAdapter;

/**
 * Callback tied to one adapter, item binding and position.
 */
public final class StartupAdapterBinder implements MenuItemCallback {
    public final StartupFragmentMenuAdapter adapter;
    public final ItemBinding itemBinding;
    public final int position;

    public StartupAdapterBinder(StartupFragmentMenuAdapter startupFragmentMenuAdapter, ItemBinding itemBinding, int position) {
        this.position = position;
        this.adapter = startupFragmentMenuAdapter;
        this.itemBinding = itemBinding;
    }
}
