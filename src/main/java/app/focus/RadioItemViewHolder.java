/*
 * Looks up the container, number and name views of one inflated radio row once, so binding can set
 * them without searching the row again.
 */
package app.focus;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.uspehru.iptv.R;

import kotlin.jvm.internal.Intrinsics;

public final class RadioItemViewHolder extends RecyclerView.ViewHolder {

    public final LinearLayout container;
    public final TextView number;
    public final TextView name;

    /**
     * Each lookup is null-checked, so a layout missing item_container, item_number or item_name
     * fails here. The casts also require a LinearLayout and two TextViews.
     */
    public RadioItemViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.item_container);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.item_container)");
        this.container = (LinearLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.item_number);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.item_number)");
        this.number = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.item_name);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.item_name)");
        this.name = (TextView) findViewById3;
    }
}
