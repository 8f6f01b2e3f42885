/*
 * Drives a looping startup menu in a RecyclerView: ListAdapter keeps the real item list, while the
 * reported item count is effectively endless and every position is folded back onto the list by a
 * modulo. The first three list entries get the TV, alterex and alterex-start submenu layouts, and
 * every later entry gets the plain menu layout, by matching getItemViewType with
 * onCreateViewHolder. Binding fills each holder from its menu item, wires click handling and
 * nested submenu adapters, and attaches a StartupMenuFocusListener. That listener uses the static
 * size and text animators here to grow and shrink items as focus moves.
 */
package com.ixvoro.iptv.presentation.adapters.startup;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;


import com.ixvoro.iptv.framework.data.enums.StartupMenuItemType;
import com.ixvoro.iptv.presentation.viewmodels.startup.menu.StartupFragmentMenuViewModel;
import com.uspehru.iptv.R;

import logging.AppLogger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import menu.holder.MenuItemViewHolder;
import menu.holder.TvSubmenuViewHolder;
import menu.holder.AlterexStartSubmenuViewHolder;
import menu.holder.AlterexSubmenuViewHolder;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import ui.listeners.ClickHandler;

import diagnostics.ErrorLogger;

import menu.StartupMenuItem;


import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import startup.FragmentHolder;

import app.ui.AnimationEndListener;
import app.ui.SelectionListener;
import app.ui.HolderActionRunnable;
import ui.SizeUpdateListener;
import app.ui.StartupAdapterBinder;
import app.ui.StartupHolderBinder;
import app.ui.ValueHolder;

public final class StartupFragmentMenuAdapter extends ListAdapter<Object, RecyclerView.ViewHolder> {
    public final Context context;
    public final Function1 onSelect;
    public final StartupFragmentMenuViewModel viewModel;
    /**
     * Optional listener; StartupMenuFocusListener reports each focus gain and loss to it with the
     * item's raw adapter position.
     */
    public SelectionListener callback;
    public FragmentHolder loader;

    public StartupFragmentMenuAdapter(Context context, StartupFragmentMenuViewModel startupFragmentMenuViewModel, FragmentManager fragmentManager, Function1 onSelect) {
        // ListAdapter uses the object passed to super to compare items when a new list is
        // submitted.
        super(new ValueHolder(0));
        Intrinsics.checkNotNullParameter(startupFragmentMenuViewModel, "startupFragmentMenuViewModel");
        this.context = context;
        this.viewModel = startupFragmentMenuViewModel;
        this.onSelect = onSelect;
    }

    public static void animateSizeChange(View view, int width, int height, Function0 doOnEndAnimation) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(doOnEndAnimation, "doOnEndAnimation");
        // Targets are in dp and are converted to pixels with the display density, starting from
        // the view's current size; for example, width 300 at density 2 animates to 600 px.
        ValueAnimator widthAnimator = ValueAnimator.ofInt(view.getWidth(), (int) (view.getContext().getResources().getDisplayMetrics().density * width));
        widthAnimator.addUpdateListener(new SizeUpdateListener(view, 0));
        ValueAnimator heightAnimator = ValueAnimator.ofInt(view.getHeight(), (int) (view.getContext().getResources().getDisplayMetrics().density * height));
        heightAnimator.addUpdateListener(new SizeUpdateListener(view, 1));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(widthAnimator, heightAnimator);
        animatorSet.setDuration(300L);
        // The end listener is attached after start and still catches the end, because the 300 ms
        // animation finishes on later frames.
        animatorSet.start();
        animatorSet.addListener(new AnimationEndListener(doOnEndAnimation));
    }

    public static void animateSizeToDefault(StartupFragmentMenuAdapter startupFragmentMenuAdapter, View view, int width, int height) {
        // getClass() throws a NullPointerException for a null adapter; the adapter is not
        // otherwise used, and the end action is always the shared AnimateSizeChangeCallback.
        startupFragmentMenuAdapter.getClass();
        animateSizeChange(view, width, height, AnimateSizeChangeCallback.INSTANCE);
    }

    public static void animateTextSize(TextView textView, float from, float to) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        // Callers pass both sizes in scaled pixels, converting the current pixel size by dividing
        // by scaledDensity.
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(300L);
        animator.addUpdateListener(new SizeUpdateListener(textView, 2));
        animator.start();
    }

    /**
     * Case-insensitive substring test against a fixed list of seven keywords, returning true at
     * the first hit. Because it matches substrings, 'Essex' counts as adult since it contains
     * 'sex', and 'Adult Films' matches 'Adult'. A genre with no hit is logged and gives false.
     */
    public static boolean isAdultGenre(String genre) {
        List keywords = CollectionsKt.listOf(new String[]{"XXX", "Porn", "Adult", "Эротика", "18+", "Взрослые", "Sex"});
        AppLogger.logDebug("🔍 StartupFragmentMenuAdapter: Checking adult genre for '" + genre + "'");
        Iterator it = keywords.iterator();
        while (it.hasNext()) {
            String keyword = (String) it.next();
            if (StringsKt.contains(genre, keyword, true)) {
                AppLogger.logDebug("🔞 StartupFragmentMenuAdapter: Adult keyword '" + keyword + "' found in genre '" + genre + "'");
                return true;
            }
        }
        ErrorLogger.log("✅ StartupFragmentMenuAdapter: No adult keywords found in genre '", genre, "'");
        return false;
    }

    // Effectively endless, so the menu can be scrolled in a loop
    @Override
    public final int getItemCount() {
        if (getCurrentList().isEmpty()) {
            return 0;
        }
        // super.getItemCount() still gives the real list size, and every other method uses it for
        // the modulo.
        return Integer.MAX_VALUE;
    }

    @Override
    public final int getItemViewType(int position) {
        // Stays 0, the plain menu item type, for list index 3 and above.
        int viewType = 0;
        if (super.getItemCount() == 0) {
            // An empty list would make the modulo below divide by zero, so the error is reported
            // and type 0 returned.
            AppLogger.reportError(new Throwable("MenuItemAdapter: Item count is zero, which can lead to division by zero."), false, 30);
            return 0;
        }
        // List indexes 0, 1 and 2 map to view types 1, 2 and 3; with five items, position 7 gives
        // index 2 and type 3, and position 9 gives index 4 and type 0.
        int index = position % super.getItemCount();
        if (index != 0) {
            if (index != 1) {
                return index != 2 ? viewType : 3;
            }
            return 2;
        }
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        if (super.getItemCount() == 0) {
            // Binding with an empty list only reports the error and leaves the holder untouched.
            AppLogger.reportError(new Throwable("MenuItemAdapter: Attempt to bind viewholder but item count is zero."), false, 30);
        } else {
            // The unbounded position is folded onto the list; with five items, position 12 binds
            // item 2.
            StartupMenuItem startupMenuItem = (StartupMenuItem) getCurrentList().get(position % super.getItemCount());
            // Each bind replaces the click handler so it refers to the item now at this position,
            // since holders are reused across positions.
            viewHolder.itemView.setOnClickListener(new ClickHandler(startupMenuItem, 1, this));
            if (viewHolder instanceof MenuItemViewHolder) {
                StartupMenuItemType startupMenuItemType = startupMenuItem.type;
                String string = this.context.getResources().getString(startupMenuItemType.titleResId);
                Intrinsics.checkNotNullExpressionValue(string, "context.resources.getString(menuItemTestResId)");
                MenuItemViewHolder menuItemViewHolder = (MenuItemViewHolder) viewHolder;
                TextView textView = menuItemViewHolder.titleView;
                textView.setText(string);
                // Disabled items are shown grey with a desaturated icon
                boolean enabled = startupMenuItemType.enabled;
                int colorResId;
                if (enabled) {
                    colorResId = R.color.white_color;
                } else {
                    if (enabled) {
                        throw new NoWhenBranchMatchedException();
                    }
                    colorResId = R.color.grey_color;
                }
                textView.setTextColor(textView.getResources().getColor(colorResId));
                ImageView iconView = menuItemViewHolder.iconView;
                iconView.setImageResource(startupMenuItem.type.iconResId);
                float saturation;
                if (enabled) {
                    saturation = 1.0f;
                } else {
                    if (enabled) {
                        throw new NoWhenBranchMatchedException();
                    }
                    saturation = 0.25f;
                }
                ColorMatrix colorMatrix = new ColorMatrix();
                // A saturation of 1 leaves the icon unchanged, while 0.25 keeps a quarter of its
                // colour.
                colorMatrix.setSaturation(saturation);
                iconView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            } else if (viewHolder instanceof AlterexSubmenuViewHolder) {
                AlterexSubmenuViewHolder alterexSubmenuViewHolder = (AlterexSubmenuViewHolder) viewHolder;
                StartupAdapterBinder startupAdapterBinder = new StartupAdapterBinder(this, startupMenuItem, 1);
                StartupMenuAdapter startupMenuAdapter = alterexSubmenuViewHolder.adapter;
                // The submenu adapter's listeners are replaced on each bind before its items are
                // loaded from this menu item's genres.
                startupMenuAdapter.itemListener = startupAdapterBinder;
                startupMenuAdapter.holderBinder = new StartupHolderBinder(1, viewHolder, this);
                // The runnable passed to submitList runs after the new genre list has been
                // committed to the nested adapter.
                startupMenuAdapter.submitList((List) startupMenuItem.genres, new HolderActionRunnable(viewHolder, 0));
            } else if (viewHolder instanceof TvSubmenuViewHolder) {
                TvSubmenuViewHolder tvSubmenuViewHolder = (TvSubmenuViewHolder) viewHolder;
                // Same wiring as the alterex branch; each helper class takes its own code, so the
                // numbers differ between helpers for the same holder type.
                StartupAdapterBinder startupAdapterBinder = new StartupAdapterBinder(this, startupMenuItem, 2);
                StartupMenuAdapter startupMenuAdapter = tvSubmenuViewHolder.adapter;
                startupMenuAdapter.itemListener = startupAdapterBinder;
                startupMenuAdapter.holderBinder = new StartupHolderBinder(2, viewHolder, this);
                startupMenuAdapter.submitList((List) startupMenuItem.genres, new HolderActionRunnable(viewHolder, 1));
            } else if (viewHolder instanceof AlterexStartSubmenuViewHolder) {
                AlterexStartSubmenuViewHolder alterexStartSubmenuViewHolder = (AlterexStartSubmenuViewHolder) viewHolder;
                StartupAdapterBinder startupAdapterBinder = new StartupAdapterBinder(this, startupMenuItem, 0);
                StartupMenuAdapter startupMenuAdapter = alterexStartSubmenuViewHolder.adapter;
                startupMenuAdapter.itemListener = startupAdapterBinder;
                startupMenuAdapter.holderBinder = new StartupHolderBinder(0, viewHolder, this);
                startupMenuAdapter.submitList((List) startupMenuItem.genres, new HolderActionRunnable(viewHolder, 2));
            }
            // The focus listener gets the raw adapter position, not the folded list index, so the
            // selection callback sees the unbounded position.
            viewHolder.itemView.setOnFocusChangeListener(new StartupMenuFocusListener(position, viewHolder, this));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(this.context);
        StartupFragmentMenuViewModel startupFragmentMenuViewModel = this.viewModel;
        // View types match getItemViewType: 1, 2 and 3 build the three submenu holders, which also
        // receive the view model, and any other value builds a plain menu item holder.
        if (viewType == 1) {
            View itemView = inflater.inflate(R.layout.tv_submenu_list_item_startup_fragment, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            return new TvSubmenuViewHolder(itemView, startupFragmentMenuViewModel);
        } else if (viewType == 2) {
            View itemView = inflater.inflate(R.layout.alterex_submenu_list_item_startup_fragment, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            return new AlterexSubmenuViewHolder(itemView, startupFragmentMenuViewModel);
        } else if (viewType != 3) {
            View itemView = inflater.inflate(R.layout.menu_list_item_startup_fragment, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            return new MenuItemViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.alterex_start_submenu_list_item_startup_fragment, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            return new AlterexStartSubmenuViewHolder(itemView, startupFragmentMenuViewModel);
        }
    }
}
