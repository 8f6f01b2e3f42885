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
 * Holder for the TV submenu. Unlike the Alterex holders, it never sets the title, so titleView
 * keeps the text the layout gives it.
 */
public final class TvSubmenuViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final VerticalGridView submenuView;
    public final ImageView iconView;  // Добавляем иконку
    public final LinearLayout submenuItemLayout;

    public final StartupMenuAdapter adapter;

    public TvSubmenuViewHolder(@NonNull View itemView, @NonNull StartupFragmentMenuViewModel viewModel) {
        super(itemView);

        titleView = itemView.findViewById(R.id.tvMenuTitle);
        submenuView = itemView.findViewById(R.id.tvSubmenuView);  // Используем ID для tvSubmenuView
        iconView = itemView.findViewById(R.id.TVmenuIcon);  // Находим иконку
        submenuItemLayout = itemView.findViewById(R.id.tvSubmenuItem);

        // The arrows are only hidden here and never touched again, so they stay locals rather than
        // fields.
        var upArrowImageView = itemView.findViewById(R.id.ivVectorUp);
        var downArrowImageView = itemView.findViewById(R.id.ivVectorDown);

        // Добавление адаптера для подменю
        adapter = new StartupMenuAdapter(viewModel, StartupMenuItemType.TV);
        // Starts collapsed with both arrows hidden. Nothing in this class shows them again.
        submenuView.setVisibility(View.GONE);  // Скрываем подменю по умолчанию
        upArrowImageView.setVisibility(View.GONE);  // Убираем стрелку
        downArrowImageView.setVisibility(View.GONE); // Убираем стрелку
        // The adapter is attached while the grid is still hidden, so its items are in place once
        // it is made visible.
        submenuView.setAdapter(adapter);

    }
}
