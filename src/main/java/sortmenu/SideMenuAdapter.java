/*
 * One RecyclerView adapter serving three kinds of list, chosen by which constructor runs: mode 0
 * shows TvSortType labels, mode 1 shows SortByType labels, and mode 2 shows AlterexEpisodeDTO
 * episode rows. The classId set by the constructor decides which view holder is created, how a row
 * is bound and how the shared callback field is read. In modes 0 and 1 each bound row gets an
 * ItemClickHandler built from the adapter and position, plus a DpadKeyListener that calls the
 * Function0 callback on edge key presses. In mode 2 rows get a ClickHandler wrapping the click
 * function and the episode, and their text is formatted through the stored Context. The items list
 * is kept as passed in.
 */
package sortmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.alterex.list.DialogListItemViewHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import clicks.ItemClickHandler;

import com.ixvoro.iptv.framework.data.enums.SortByType;
import com.ixvoro.iptv.framework.data.enums.TvSortType;
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexEpisodeDTO;
import com.uspehru.iptv.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;



import ui.listeners.ClickHandler;

public final class SideMenuAdapter extends Adapter {

    /**
     * Set once by the constructor (0, 1 or 2); creation and binding must branch on the same value,
     * or the holder casts fail.
     */
    public final int classId;

    /**
     * Список элементов для отображения (варианты сортировки или эпизоды)
     */
    public final List items;

    /**
     * Callback для клика по элементу
     */
    public final Function1 listener;
    /**
     * Holds a Function0 in modes 0 and 1 but a Context in mode 2; each bind casts it by mode.
     */
    public final Object callback;

    /**
     * Mode 2: the Context goes into callback, and unlike the other two constructors the list is
     * not null-checked.
     */
    public SideMenuAdapter(Context context, ArrayList arrayList, Function1 clickListener) {
        this.classId = 2;
        this.callback = context;
        this.items = arrayList;
        this.listener = clickListener;
    }

    /**
     * Mode 1: parameters come as list, Function0, Function1, the reverse of the mode 0
     * constructor's last two, and that order is all that tells the two apart at a call site.
     */
    public SideMenuAdapter(List sortingOptions, Function0 onItemClick, Function1 clickListener) {
        this.classId = 1;
        Intrinsics.checkNotNullParameter(sortingOptions, "sortingOptions");
        this.items = sortingOptions;
        this.listener = clickListener;
        this.callback = onItemClick;
    }

    /**
     * Mode 0: the Function0 passed last becomes the callback that DpadKeyListener invokes.
     */
    public SideMenuAdapter(List list, Function1 clickListener, Function0 clickAction) {
        this.classId = 0;
        Intrinsics.checkNotNullParameter(list, "sortingOptions");
        this.items = list;
        this.listener = clickListener;
        this.callback = clickAction;
    }

    @Override
    public final int getItemCount() {
        // Every mode counts the same list, so the count is always items.size().
        switch (this.classId) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, final int position) {
        // The holder arrives from onCreateViewHolder of the same mode; a holder of another mode's
        // class would fail the cast.
        switch (this.classId) {
            case 0: {
                SortingOptionViewHolder holder2 = (SortingOptionViewHolder) holder;
                Intrinsics.checkNotNullParameter(holder2, "holder");
                // In mode 0 every item must be a TvSortType.
                TvSortType tvSortType = (TvSortType) items.get(position);
                String label = tvSortType.label;
                holder2.label.setText(label);
                // The handler and key listener capture the position at bind time; if the list
                // changes without a rebind they still refer to the old position.
                android.view.View.OnClickListener listener = new ItemClickHandler(this, position, 2);
                View view = holder2.itemView;
                view.setOnClickListener(listener);
                // Mode 0 key listener, reading this adapter's items and callback.
                view.setOnKeyListener(new DpadKeyListener(this, position, 0));
                break;
            }
            case 1: {
                // Mode 1 uses a different SortingOptionViewHolder class, whose text field is
                // textViewSortingOption.
                app.ui.sorting.SortingOptionViewHolder holder3 = (app.ui.sorting.SortingOptionViewHolder) holder;
                Intrinsics.checkNotNullParameter(holder3, "holder");

                final SortByType sortByType = (SortByType) items.get(position);
                String label = sortByType.label;
                holder3.textViewSortingOption.setText(label);
                // Same wiring as mode 0, with handler tag 3 and key listener mode 1.
                View.OnClickListener listener = new ItemClickHandler(this, position, 3);
                View view = holder3.itemView;
                view.setOnClickListener(listener);
                view.setOnKeyListener(new DpadKeyListener(this, position, 1));
                break;
            }
            default: {
                DialogListItemViewHolder holder4 = (DialogListItemViewHolder) holder;
                Intrinsics.checkNotNullParameter(holder4, "holder");

                AlterexEpisodeDTO alterexEpisodeDTO = (AlterexEpisodeDTO) items.get(position);
                // In mode 2 the callback field holds the Context given to the constructor.
                Context context = (Context) callback;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(alterexEpisodeDTO, "episode");
                Function1 clickListener = listener;
                Intrinsics.checkNotNullParameter(clickListener, "clickListener");
                // Unlike the sort modes, the episode object itself, not the row position, is
                // handed to the click handler.
                android.view.View.OnClickListener listener2 = new ClickHandler(clickListener, 4, alterexEpisodeDTO);
                View view = holder4.itemView;
                view.setOnClickListener(listener2);
                String episodeText = context.getString(R.string.text_episode);
                Intrinsics.checkNotNullExpressionValue(episodeText, "context.getString(R.string.text_episode)");
                // The title comes from a format resource given the episode number first and the
                // localized word for episode second; the resource decides how they are arranged.
                String itemTitle = context.getString(R.string.label_episode_select_dialog_list_item, new Object[]{alterexEpisodeDTO.episodeNumber, episodeText});
                Intrinsics.checkNotNullExpressionValue(itemTitle, "context.getString(\n     \u2026episodeText\n            )");
                holder4.titleView.setText(itemTitle);
                // Shown as the raw String.valueOf of episodeTime, with no time formatting.
                String timeText = String.valueOf(alterexEpisodeDTO.episodeTime);
                holder4.durationView.setText(timeText);
                boolean isLastViewed = alterexEpisodeDTO.isLastViewed;
                ImageView view2 = holder4.pauseImage;
                // Visibility is set both ways because holders are recycled: 0 (VISIBLE) for the
                // last viewed episode, 8 (GONE) otherwise, so a reused row never keeps a stale
                // pause icon.
                if (isLastViewed) {
                    view2.setVisibility(0);
                    break;
                } else {
                    view2.setVisibility(8);
                    break;
                }
            }
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; modes 0 and 1 inflate the same layout and background and differ
        // only in the holder class they return.
        switch (this.classId) {
            case 0:
                Intrinsics.checkNotNullParameter(parent, "parent");
                Context context = parent.getContext();
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                View inflate = layoutInflater.inflate(R.layout.side_menu_sort_type_list_item, parent, false);
                // The selector background is applied in code to every sort row.
                inflate.setBackgroundResource(R.drawable.bg_sorting_selector);

                return new SortingOptionViewHolder(inflate);
            case 1:
                Intrinsics.checkNotNullParameter(parent, "parent");
                Context context2 = parent.getContext();
                LayoutInflater layoutInflater2 = LayoutInflater.from(context2);
                View inflate2 = layoutInflater2.inflate(R.layout.side_menu_sort_type_list_item, parent, false);
                inflate2.setBackgroundResource(R.drawable.bg_sorting_selector);

                return new app.ui.sorting.SortingOptionViewHolder(inflate2);
            default:
                Intrinsics.checkNotNullParameter(parent, "parent");
                Context context3 = parent.getContext();
                LayoutInflater layoutInflater3 = LayoutInflater.from(context3);
                View inflate3 = layoutInflater3.inflate(R.layout.dialog_list_item, parent, false);
                // Mode 2 rows use the dialog list item layout with no extra background.
                Intrinsics.checkNotNullExpressionValue(inflate3, "view");

                return new DialogListItemViewHolder(inflate3);
        }
    }

}
