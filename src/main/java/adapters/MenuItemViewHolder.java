package adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.uspehru.iptv.R;

/**
 * Holder of one genre row in a main-menu submenu (submenu_list_item_startup_fragment).
 */
public final class MenuItemViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;

    public MenuItemViewHolder(View itemView) {
        super(itemView);
        // Same id the focus listener looks up; null if the layout lacks it.
        title = itemView.findViewById(R.id.submenuItemTitle);
    }
}
