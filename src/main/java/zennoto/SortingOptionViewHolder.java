/*
 * A view holder for one sorting option row: it looks up the row's text view once and attaches a
 * focus listener that recolours that text as focus moves.
 */
package zennoto;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.uspehru.iptv.R;

import kotlin.jvm.internal.Intrinsics;

public final class SortingOptionViewHolder extends RecyclerView.ViewHolder {

    public final TextView textView;

    public SortingOptionViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.textViewSortingOption);
        // Throws at construction if the layout lacks the text view, rather than on first use.
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.textViewSortingOption)");
        this.textView = (TextView) findViewById;
        view.setOnFocusChangeListener(new GenreFocusListener(this, view));
    }
}
