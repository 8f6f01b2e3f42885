/*
 * Carries the menu adapter, a startup menu item and its position for a MenuItemCallback. All three
 * fields are final and set once in the constructor, and the class declares no methods of its own.
 */
package app.ui;

import menu.StartupMenuItem;

import com.ixvoro.iptv.presentation.adapters.startup.StartupFragmentMenuAdapter;

public final class StartupAdapterBinder implements MenuItemCallback {
    public final StartupFragmentMenuAdapter adapter;
    public final StartupMenuItem itemBinding;
    public final int position;

    public StartupAdapterBinder(StartupFragmentMenuAdapter startupFragmentMenuAdapter, StartupMenuItem itemBinding, int position) {
        this.position = position;
        this.adapter = startupFragmentMenuAdapter;
        this.itemBinding = itemBinding;
    }
}
