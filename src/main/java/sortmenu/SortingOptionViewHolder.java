/*
 * Holds one sort option row, finding its TextView by id textViewSortingOption and attaching a
 * FocusChangeHandler built with 3 and this holder. SideMenuAdapter creates it in mode 0 and sets
 * the label text when binding.
 */
package sortmenu;

import android.view.View;
import android.widget.TextView;

import app.focus.FocusChangeHandler;

import com.uspehru.iptv.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * ViewHolder для элемента сортировки в боковом меню
 * Отображает название опции сортировки
 */
public final class SortingOptionViewHolder extends ViewHolder {
    public static final int viewType = 0;

    public final TextView label;

    public SortingOptionViewHolder(View view) {
        super(view);

        View findViewById = view.findViewById(R.id.textViewSortingOption);
        // A layout without this id fails here, when the holder is constructed.
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.textViewSortingOption)");
        TextView textView = (TextView) findViewById;
        this.label = textView;
        view.setOnFocusChangeListener(new FocusChangeHandler(3, this));
    }
}
