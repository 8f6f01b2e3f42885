/*
 * Holds the text view of one sorting option row in a RecyclerView and attaches a focus listener to
 * the whole row.
 */
package app.ui.sorting;

import android.view.View;
import android.widget.TextView;

import app.focus.FocusChangeHandler;

import com.uspehru.iptv.R;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SortingOptionViewHolder extends RecyclerView.ViewHolder {
    public static final int $stable = 0;
    public final TextView textViewSortingOption;

    public SortingOptionViewHolder(final View view) {
        super(view);
        // The result is checked just below, so a row layout without textViewSortingOption fails
        // when the holder is constructed.
        View optionView = view.findViewById(R.id.textViewSortingOption);
        Intrinsics.checkNotNullExpressionValue(optionView, "itemView.findViewById(R.id.textViewSortingOption)");
        textViewSortingOption = (TextView) optionView;
        // the shared focus handler picks its behaviour by the first argument
        view.setOnFocusChangeListener(new FocusChangeHandler(5, this));
    }
}
