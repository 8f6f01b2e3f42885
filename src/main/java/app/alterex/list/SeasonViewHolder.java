/*
 * Caches the season number and series amount TextViews of one row, looked up once when the holder
 * is created.
 */
package app.alterex.list;

import android.view.View;
import android.widget.TextView;

import com.uspehru.iptv.R;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SeasonViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    public final TextView seasonNumberView;
    public final TextView seriesAmountView;

    public SeasonViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.seasonNumber);
        // Throws while the holder is being built if the layout lacks the id.
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.seasonNumber)");
        this.seasonNumberView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.seriesAmount);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.seriesAmount)");
        this.seriesAmountView = (TextView) findViewById2;
    }
}
