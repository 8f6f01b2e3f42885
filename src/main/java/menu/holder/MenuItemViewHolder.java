/*
 * Holds the title, icon and layout of a plain menu row, found once by id. Unlike the submenu
 * holders, it has no adapter, grid or arrows.
 */
package menu.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.uspehru.iptv.R;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuItemViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final ImageView iconView;  // Добавляем иконку
    public final LinearLayout menuItemLayout;

    public MenuItemViewHolder(@NonNull View itemView) {
        super(itemView);
        // Each lookup gives null if the layout lacks that id.
        titleView = itemView.findViewById(R.id.menuTitle);
        iconView = itemView.findViewById(R.id.menuIcon);  // Находим иконку
        menuItemLayout = itemView.findViewById(R.id.menuItem);
    }
}
