/*
 * Binds the views of the ALTEREX_START menu row, all in the constructor. It finds the title,
 * submenu grid, icon and item layout by id and builds a StartupMenuAdapter on the shared view
 * model. The row starts with the submenu and both arrows hidden. The fields are public and final,
 * so other code can reach them but cannot replace them.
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
 * Holder for the ALTEREX_START submenu. Its title comes from a string resource rather than the
 * layout.
 */
public final class AlterexStartSubmenuViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final VerticalGridView submenuView;
    public final ImageView iconView;  // Добавляем иконку
    public final LinearLayout submenuItemLayout;

    public final StartupMenuAdapter adapter;

    public AlterexStartSubmenuViewHolder(@NonNull View itemView, @NonNull StartupFragmentMenuViewModel viewModel) {
        super(itemView);

        // findViewById gives null for an id the inflated layout lacks, so itemView must carry
        // every alterexStart id used here, or later calls such as setText fail.
        titleView = itemView.findViewById(R.id.alterexStartSubmenuTitle);
        submenuView = itemView.findViewById(R.id.alterexStartSubmenuView);  // Используем ID для alterexStartSubmenuView
        iconView = itemView.findViewById(R.id.alterexStartMenuIcon);  // Находим иконку
        submenuItemLayout = itemView.findViewById(R.id.alterexStartSubmenuItem);

        // The arrows are only hidden in this constructor, so they stay locals rather than fields.
        var upArrowImageView = itemView.findViewById(R.id.alterexStartButtonUp);
        var downArrowImageView = itemView.findViewById(R.id.alterexStartButtonDown);

        // Добавление адаптера для подменю
        adapter = new StartupMenuAdapter(viewModel, StartupMenuItemType.ALTEREX_START);

        // Установка меню
        var menuItemTitle = itemView.getContext().getResources().getString(R.string.start_up_fragment_menu_item_alterex_start);
        titleView.setText(menuItemTitle);

        submenuView.setVisibility(View.GONE);  // Скрываем подменю по умолчанию
        upArrowImageView.setVisibility(View.GONE);  // Убираем стрелку
        downArrowImageView.setVisibility(View.GONE); // Убираем стрелку
        // The adapter is attached even though the grid starts GONE, so it is already in place
        // whenever the grid is shown.
        submenuView.setAdapter(adapter);
    }
}
