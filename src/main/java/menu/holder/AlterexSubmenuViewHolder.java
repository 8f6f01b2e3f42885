/*
 * Binds the views of the ALTEREX menu row in its constructor: the title, submenu grid, icon and
 * item layout. It gives the row its own StartupMenuAdapter of type ALTEREX over the shared view
 * model and starts with the submenu and both arrows hidden. The wiring is the same as the
 * ALTEREX_START holder, but it uses the alterex ids and string.
 */
package menu.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.leanback.widget.VerticalGridView;

import com.ixvoro.iptv.framework.data.enums.StartupMenuItemType;
import com.ixvoro.iptv.presentation.adapters.startup.StartupMenuAdapter;
import com.ixvoro.iptv.presentation.viewmodels.startup.menu.StartupFragmentMenuViewModel;
import com.uspehru.iptv.R;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for the ALTEREX submenu. Its title comes from a string resource rather than the layout.
 */
public final class AlterexSubmenuViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final VerticalGridView submenuView;
    public final ImageView iconView;
    public final LinearLayout submenuItemLayout;

    public final StartupMenuAdapter adapter;

    public AlterexSubmenuViewHolder(@NonNull View itemView, @NonNull StartupFragmentMenuViewModel viewModel) {
        super(itemView);

        // Each lookup returns null if the layout lacks that id, and titleView and submenuView are
        // used right below.
        titleView = itemView.findViewById(R.id.alterexSubmenuTitle);
        submenuView = itemView.findViewById(R.id.alterexSubmenuView);
        iconView = itemView.findViewById(R.id.alterexMenuIcon);
        submenuItemLayout = itemView.findViewById(R.id.alterexSubmenuItem);

        // The arrows are hidden once and kept only as locals.
        var upArrowImageView = itemView.findViewById(R.id.alterexButtonUp);
        var downArrowImageView = itemView.findViewById(R.id.alterexButtonDown);

        // Добавление адаптера для подменю
        adapter = new StartupMenuAdapter(viewModel, StartupMenuItemType.ALTEREX);

        // Установка меню
        var menuItemTitle = itemView.getContext().getResources().getString(R.string.start_up_fragment_menu_item_alterex);
        titleView.setText(menuItemTitle);

        submenuView.setVisibility(View.GONE);  // Скрываем подменю по умолчанию
        upArrowImageView.setVisibility(View.GONE);  // Убираем стрелку
        downArrowImageView.setVisibility(View.GONE); // Убираем стрелку
        // The adapter is set while the grid is GONE, so its items are ready before the grid is
        // shown.
        submenuView.setAdapter(adapter);
    }

}
