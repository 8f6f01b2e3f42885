/*
 * Animates a startup menu item when it gains or loses focus and installs key handling for it.
 * Every focus change is first reported to the adapter's optional selection callback. On gaining
 * focus, each holder type sets its own key listeners and grows its icon, outer layout and title;
 * on losing focus, only plain menu items are shrunk back. Size changes go through the adapter's
 * static animators, so targets are in dp and text sizes in sp.
 */
package com.ixvoro.iptv.presentation.adapters.startup;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewGroupKt;
import androidx.recyclerview.widget.RecyclerView;

import menu.holder.MenuItemViewHolder;
import menu.holder.TvSubmenuViewHolder;
import menu.holder.AlterexStartSubmenuViewHolder;
import menu.holder.AlterexSubmenuViewHolder;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;


import app.ui.KeyNavigationListener;

public final class StartupMenuFocusListener implements View.OnFocusChangeListener {
    /**
     * Raw adapter position from binding, which can be far larger than the list size because the
     * menu loops.
     */
    public final int position;
    public final RecyclerView.ViewHolder holder;
    public final StartupFragmentMenuAdapter adapter;

    public StartupMenuFocusListener(int position, RecyclerView.ViewHolder viewHolder, StartupFragmentMenuAdapter startupFragmentMenuAdapter) {
        this.adapter = startupFragmentMenuAdapter;
        this.position = position;
        this.holder = viewHolder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        StartupFragmentMenuAdapter startupFragmentMenuAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(startupFragmentMenuAdapter, "this$0");
        final RecyclerView.ViewHolder viewHolder = this.holder;
        Intrinsics.checkNotNullParameter(viewHolder, "$holder");
        if (startupFragmentMenuAdapter.callback != null) {
            // The callback is told about losses as well as gains, with hasFocus telling them
            // apart.
            startupFragmentMenuAdapter.callback.onPageSelected(this.position, hasFocus);
        }
        final AnimateSizeChangeCallback defaultOnEnd = AnimateSizeChangeCallback.INSTANCE;
        if (hasFocus) {
            // Focused: enlarge the item and take over key handling
            boolean isMenuItem = viewHolder instanceof MenuItemViewHolder;
            View itemView = viewHolder.itemView;
            if (isMenuItem) {
                // Plain items have no submenu, so only the item view gets a key listener.
                itemView.setOnKeyListener(new KeyNavigationListener(7));
                MenuItemViewHolder menuItemViewHolder = (MenuItemViewHolder) viewHolder;
                // The icon grows to 271 x 121 dp in every focused type; the outer layout grows to
                // 300 x 177 dp here and to 300 x 466 dp for submenu types.
                StartupFragmentMenuAdapter.animateSizeChange(menuItemViewHolder.iconView, 271, 121, defaultOnEnd);
                // The binding runs only when the layout animation ends, 300 ms later, so whatever
                // it does with the holder happens at the enlarged size.
                KeyListenerBinding2 onEnd = new KeyListenerBinding2(viewHolder);
                StartupFragmentMenuAdapter.animateSizeChange(menuItemViewHolder.menuItemLayout, 300, 177, onEnd);
                TextView titleView = menuItemViewHolder.titleView;
                // getTextSize returns pixels, so dividing by scaledDensity gives the current size
                // in sp; for example, 40 px at scaledDensity 2 is 20 sp, animated up to 27 sp.
                StartupFragmentMenuAdapter.animateTextSize(titleView, titleView.getTextSize() / titleView.getContext().getResources().getDisplayMetrics().scaledDensity, 27.0f);
                return;
            } else if (viewHolder instanceof AlterexSubmenuViewHolder) {
                AlterexSubmenuViewHolder alterexSubmenuViewHolder = (AlterexSubmenuViewHolder) viewHolder;
                // Every current child of the submenu view gets the child key listener; children
                // added after this focus change are not covered by this loop.
                for (Iterator iterator = ViewGroupKt.getChildren(alterexSubmenuViewHolder.submenuView).iterator(); iterator.hasNext();) {
                    View child = (View) iterator.next();
                    child.setOnKeyListener(new KeyNavigationListener(8));
                }
                itemView.setOnKeyListener(new KeyNavigationListener(9));
                StartupFragmentMenuAdapter.animateSizeChange(alterexSubmenuViewHolder.iconView, 271, 121, defaultOnEnd);
                KeyListenerBinding5 onEnd = new KeyListenerBinding5(viewHolder);
                StartupFragmentMenuAdapter.animateSizeChange(alterexSubmenuViewHolder.submenuItemLayout, 300, 466, onEnd);
                TextView titleView = alterexSubmenuViewHolder.titleView;
                StartupFragmentMenuAdapter.animateTextSize(titleView, titleView.getTextSize() / titleView.getContext().getResources().getDisplayMetrics().scaledDensity, 27.0f);
                return;
            } else if (viewHolder instanceof TvSubmenuViewHolder) {
                TvSubmenuViewHolder tvSubmenuViewHolder = (TvSubmenuViewHolder) viewHolder;
                for (Iterator iterator = ViewGroupKt.getChildren(tvSubmenuViewHolder.submenuView).iterator(); iterator.hasNext();) {
                    View child = (View) iterator.next();
                    child.setOnKeyListener(new KeyNavigationListener(10));
                }
                itemView.setOnKeyListener(new KeyNavigationListener(11));
                StartupFragmentMenuAdapter.animateSizeChange(tvSubmenuViewHolder.iconView, 271, 121, defaultOnEnd);
                KeyListenerBinding8 onEnd = new KeyListenerBinding8(viewHolder);
                StartupFragmentMenuAdapter.animateSizeChange(tvSubmenuViewHolder.submenuItemLayout, 300, 466, onEnd);
                TextView titleView = tvSubmenuViewHolder.titleView;
                StartupFragmentMenuAdapter.animateTextSize(titleView, titleView.getTextSize() / titleView.getContext().getResources().getDisplayMetrics().scaledDensity, 27.0f);
                return;
            } else if (viewHolder instanceof AlterexStartSubmenuViewHolder) {
                AlterexStartSubmenuViewHolder alterexStartSubmenuViewHolder = (AlterexStartSubmenuViewHolder) viewHolder;
                for (Iterator iterator = ViewGroupKt.getChildren(alterexStartSubmenuViewHolder.submenuView).iterator(); iterator.hasNext();) {
                    View child = (View) iterator.next();
                    child.setOnKeyListener(new KeyNavigationListener(12));
                }
                itemView.setOnKeyListener(new KeyNavigationListener(13));
                StartupFragmentMenuAdapter.animateSizeChange(alterexStartSubmenuViewHolder.iconView, 271, 121, defaultOnEnd);
                KeyListenerBinding11 onEnd = new KeyListenerBinding11(viewHolder);
                StartupFragmentMenuAdapter.animateSizeChange(alterexStartSubmenuViewHolder.submenuItemLayout, 300, 466, onEnd);
                TextView titleView = alterexStartSubmenuViewHolder.titleView;
                StartupFragmentMenuAdapter.animateTextSize(titleView, titleView.getTextSize() / titleView.getContext().getResources().getDisplayMetrics().scaledDensity, 27.0f);
                return;
            } else {
                // Holders of any other type get no key listener or animation.
                return;
            }
        }
        // On focus loss only plain menu items animate back, to a 181 x 106 dp icon, a 181 x 152 dp
        // layout and 20 sp text; submenu holders keep their size here.
        if (viewHolder instanceof MenuItemViewHolder) {
            MenuItemViewHolder menuItemViewHolder = (MenuItemViewHolder) viewHolder;
            StartupFragmentMenuAdapter.animateSizeChange(menuItemViewHolder.iconView, 181, 106, defaultOnEnd);
            StartupFragmentMenuAdapter.animateSizeChange(menuItemViewHolder.menuItemLayout, 181, 152, defaultOnEnd);
            TextView titleView = menuItemViewHolder.titleView;
            StartupFragmentMenuAdapter.animateTextSize(titleView, titleView.getTextSize() / titleView.getContext().getResources().getDisplayMetrics().scaledDensity, 20.0f);
        }
    }
}
