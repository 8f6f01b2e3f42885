/*
 * Holds the views of one list row and the adapter that created it; ButtonKeyListener reaches that
 * adapter through parentAdapter. The constructor looks up each child view once, so binding needs
 * no lookups, and attaches a FocusChangeHandler to the row container.
 */
package app.alterex.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uspehru.iptv.R;

import app.focus.FocusChangeHandler;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class AlterexItemViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    public final AlterexAdapter parentAdapter;
    public final LinearLayout itemContainer;
    public final TextView qualityView;
    public final TextView titleView;
    public final TextView whenView;
    public final TextView ageTagView;

    public AlterexItemViewHolder(AlterexAdapter alterexAdapter, View view) {
        super(view);
        this.parentAdapter = alterexAdapter;
        View findViewById = view.findViewById(R.id.item_container);
        // Each check throws while the holder is being built if the layout lacks the id, rather
        // than failing later during binding.
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.item_container)");
        this.itemContainer = (LinearLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.item_quality);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.item_quality)");
        this.qualityView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.item_title);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.item_title)");
        this.titleView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.item_when);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.item_when)");
        this.whenView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.age_tag);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.age_tag)");
        this.ageTagView = (TextView) findViewById5;

        // Title and date start out selected only if the container already has focus when the
        // holder is built.
        titleView.setSelected(itemContainer.isFocused());
        whenView.setSelected(itemContainer.isFocused());

        // событие для изменения фокуса
        itemContainer.setOnFocusChangeListener(
                new FocusChangeHandler(
                        FocusChangeHandler.FocusChangeListener.ALTEREX_MOVIE_ITEM_LISTENER,
                        this
                ));
    }
}
