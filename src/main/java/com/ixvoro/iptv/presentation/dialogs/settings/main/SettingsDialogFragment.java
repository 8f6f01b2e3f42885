/*
 * Presents a settings menu as a leanback grid of eight fixed entries, each with an id from 1 to 8,
 * a title and an icon. The view-building override inflates the layout, binds the entries through
 * an adapter whose listener is tied to this fragment, gives the grid focus and attaches a D-pad
 * key listener to it.
 */
package com.ixvoro.iptv.presentation.dialogs.settings.main;

import app.series.ui.TrackListAdapter;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.fragment.HiltBaseFragment;

import collections.Lists;

import com.ixvoro.iptv.framework.util.update.UpdateManager;
import com.uspehru.iptv.R;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.List;

import channel.archive.ui.DpadKeyListener;

import runtime.Intrinsics;

import settings.dto.SettingsListItem;

@AndroidEntryPoint
public final class SettingsDialogFragment extends HiltBaseFragment {
    // Read by listeners before they handle an event
    public static final int DEFAULT_ARG;
    /**
     * Built once per instance in the constructor; its order is the display order of the grid.
     */
    public final List<SettingsListItem> items;
    public VerticalGridView verticalGrid;
    public UpdateManager updater;

    static {
        DEFAULT_ARG = 0;
    }

    public SettingsDialogFragment() {
        // Ids run 1 to 8 in display order; entries 4 and 8 reuse the icons of entries 3 and 6.
        this.items = Lists.listOf(new SettingsListItem[]{new SettingsListItem(1, "Родительское", R.drawable.ic_settings_parent), new SettingsListItem(2, "Локализация", R.drawable.ic_settings_local), new SettingsListItem(3, "Видео", R.drawable.ic_settings_video), new SettingsListItem(4, "Воспроизведение", R.drawable.ic_settings_video), new SettingsListItem(5, "Информация по устройству", R.drawable.ic_settings_info), new SettingsListItem(6, "Обновление ПО", R.drawable.ic_settings_update), new SettingsListItem(7, "Перезапуск портала", R.drawable.ic_settings_restart), new SettingsListItem(8, "Состояние сети", R.drawable.ic_settings_update)});
    }

    @Override
    public final View C(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog currentDialog = this.w0;
        if (currentDialog != null) {
            Window window = currentDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        View view = inflater.inflate(R.layout.settings_dialog_fragment, container, false);
        // Each checkNotNull guard throws as soon as the layout lacks an expected view, instead of
        // failing later on first use.
        Intrinsics.checkNotNullExpressionValue(view, "view");
        View findViewById = view.findViewById(R.id.settingsDialogFragment_List_GridView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.s\u2026ogFragment_List_GridView)");
        this.verticalGrid = (VerticalGridView) findViewById;

        // The listener receives a reference to this fragment. The third argument differs per
        // screen: 2 here, 1 in the subtitle dialog.
        TrackListAdapter adapter = new TrackListAdapter(this.items, new SettingsDialogFragment$setupAdapter$adapter$1(this), 2);

        RecyclerView recyclerView = this.verticalGrid;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verticalGrid");
            throw null;
        }
        recyclerView.setAdapter(adapter);

        View gridView = this.verticalGrid;
        if (gridView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verticalGrid");
            throw null;
        }
        // The grid takes focus so that D-pad navigation starts on the list.
        gridView.requestFocus();

        VerticalGridView verticalGridView = this.verticalGrid;
        if (verticalGridView != null) {
            verticalGridView.setOnKeyListener(new DpadKeyListener(4, this));
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("verticalGrid");
        throw null;
    }
}
