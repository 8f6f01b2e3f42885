/*
 * Binds ShowUI items to RecyclerView rows through ListAdapter's diffing, with a ValueHolder(4)
 * given to the ListAdapter constructor. onCreateViewHolder inflates each row into an
 * AlterexItemViewHolder that keeps a link back to this adapter. onBindViewHolder fills the row and
 * attaches a click handler and a ButtonKeyListener of kind 0; that listener reads the public edge
 * callbacks stored here when D-pad keys reach the first or last row or move sideways. submitList
 * copies each incoming list before handing it on.
 */
package app.alterex.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uspehru.iptv.R;

import app.ui.ValueHolder;

import ui.model.ShowUI;

import ui.listeners.ClickHandler;

import diagnostics.ErrorLogger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.recyclerview.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import diagnostics.DiagnosticsLogger;

public final class AlterexAdapter extends ListAdapter {

    /**
     * Read by ButtonKeyListener: onTopEdge and onBottomEdge return a Boolean that decides whether
     * the key is consumed, onLeftEdge runs on every left press, and onRightEdge receives the row's
     * item.
     */
    public final Function0 onLeftEdge;
    public final Function1 onRightEdge;
    public final Function1 onItemClick;
    public final Function0 onBottomEdge;
    public final Function0 onTopEdge;

    public AlterexAdapter(
            Function0 onDpadDown,
            Function0 onDpadUp,
            Function0 onLeftEdge,
            Function1 onDpadRight,
            Function1 onItemClick,
            Function1 onFavoriteToggle,
            Function0 onBottomEdge,
            Function0 onTopEdge
    ) {
        super(new ValueHolder(4));
        Intrinsics.checkNotNullParameter(onDpadDown, "onDpadDown");
        Intrinsics.checkNotNullParameter(onDpadUp, "onDpadUp");
        Intrinsics.checkNotNullParameter(onDpadRight, "onDpadRight");
        Intrinsics.checkNotNullParameter(onFavoriteToggle, "onFavoriteToggle");
        this.onLeftEdge = onLeftEdge;
        // onDpadRight is stored as onRightEdge, the callback used for right presses.
        this.onRightEdge = onDpadRight;
        this.onItemClick = onItemClick;
        this.onBottomEdge = onBottomEdge;
        this.onTopEdge = onTopEdge;
    }

    @Override
    public final void submitList(List list, Runnable runnable) {
        // Logs the incoming and current sizes; a null list is counted as 0.
        ErrorLogger.logWithTag(
                "AlterexAdapter: ",
                ErrorLogger.buildMessage(
                        "submitList(): \n\tNew list size: ",
                        list != null ? list.size() : 0,
                        "\n\tCurrent list size: ",
                        getCurrentList().size()
                )
        );
        // Copying hands the differ a new list instance on every call, because resubmitting the
        // instance it already holds counts as no change even if the caller has mutated it. A null
        // list is passed through, which clears the adapter.
        super.submitList(list != null ? new ArrayList(list) : null, runnable);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from this class's onCreateViewHolder, so the cast to
        // AlterexItemViewHolder holds.
        AlterexItemViewHolder alterexHolder = (AlterexItemViewHolder) holder;
        Intrinsics.checkNotNullParameter(alterexHolder, "holder");

        ShowUI item = (ShowUI) getItem(position);

        Intrinsics.checkNotNullExpressionValue(
                item,
                "item"
        );

        Function1 clickListener = this.onItemClick;
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        // A new ClickHandler wraps onItemClick and the bound item on each bind, so a recycled row
        // never reports a click for the item it showed before.
        ClickHandler clickHandler = new ClickHandler(clickListener, 6, item);
        View itemView = alterexHolder.itemView;
        itemView.setOnClickListener(clickHandler);
        String ageTag = item.ageTag;
        TextView ageTagView = alterexHolder.ageTagView;
        ageTagView.setText(ageTag);
        CharSequence ageTagText = ageTagView.getText();
        Intrinsics.checkNotNullExpressionValue(ageTagText, "ageTag.text");
        // 8 and 0 are View.GONE and View.VISIBLE: an empty or null age tag takes the badge out of
        // the layout instead of leaving blank space.
        ageTagView.setVisibility(ageTagText.length() == 0 ? 8 : 0);
        // Kind 0 gets the adapter, the item and the holder, which it needs to check the row's
        // adapter position against the list ends.
        itemView.setOnKeyListener(new ButtonKeyListener(alterexHolder.parentAdapter, item, alterexHolder, 0));
        alterexHolder.qualityView.setText(item.quality);
        TextView titleView = alterexHolder.titleView;
        String title = item.title;
        titleView.setText(title);
        alterexHolder.whenView.setText(item.date);
        View container = alterexHolder.itemContainer;
        boolean selected = item.isSelected;
        // Only unfocused rows are rescaled. A selected item gets 1.01 and any other item goes back
        // to 1.0, while a focused row keeps whatever scale it already has, selected or not.
        if (selected && !container.isFocused()) {
            container.setScaleX(1.01F);
            container.setScaleY(1.01F);
        } else if (!container.isFocused()) {
            container.setScaleX(1.0F);
            container.setScaleY(1.0F);
        }
        // Debug line per bind, showing the position, title, favorite flag and selected flag.
        AppLogger.log(DiagnosticsLogger.newBuilder("\ud83c\udfa8 VOD[", position, "]: '", title, "' - favorite: ")
                .append(item.isFavorite)
                .append(", selected: ")
                .append(selected)
                .toString());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(
                        R.layout.alterex_show_select_list_item,
                        parent,
                        false
                );
        Intrinsics.checkNotNullExpressionValue(
                view,
                "view"
        );
        return new AlterexItemViewHolder(this, view);
    }
}
