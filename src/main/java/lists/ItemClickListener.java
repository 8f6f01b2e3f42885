package lists;

import android.view.View;

import com.ixvoro.iptv.presentation.adapters.startup.StartupMenuAdapter;

/**
 * Click on a submenu genre row: the adapter handles the genre at the row's wrapped index.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final StartupMenuAdapter adapter;
    public final int position;
    public final int kind;

    public ItemClickListener(StartupMenuAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Uses the position captured when the listener was made, so a rebound row needs a new
        // listener.
        adapter.handleItemClick(position);
    }
}
