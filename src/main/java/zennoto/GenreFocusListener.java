/*
 * Recolours a sorting option's text with focus: black while focused and white otherwise, with
 * colours resolved through the item view's context.
 */
package zennoto;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.uspehru.iptv.R;

import kotlin.jvm.internal.Intrinsics;

public final class GenreFocusListener implements View.OnFocusChangeListener {

    public final SortingOptionViewHolder holder;

    public final View itemView;

    /**
     * Keeps the holder whose text is recoloured and the item view whose context resolves the
     * colours.
     */
    public GenreFocusListener(SortingOptionViewHolder sortingOptionViewHolder, View view) {
        this.holder = sortingOptionViewHolder;
        this.itemView = view;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SortingOptionViewHolder sortingOptionViewHolder = this.holder;
        Intrinsics.checkNotNullParameter(sortingOptionViewHolder, "this$0");
        View itemView = this.itemView;
        Intrinsics.checkNotNullParameter(itemView, "$itemView");
        Context context = itemView.getContext();
        // The colour resource is resolved again on every focus change.
        int colorRes = hasFocus ? R.color.black_color : R.color.white_color;
        int color = ContextCompat.getColor(context, colorRes);
        sortingOptionViewHolder.textView.setTextColor(color);
    }
}
