/*
 * Holds the title TextView of one subtitle-track row, inflated from the same dialog_list_item
 * layout as audio rows.
 */
package app.series.ui;

import android.view.View;
import android.widget.TextView;

import com.uspehru.iptv.R;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SubtitleTrackViewHolder extends RecyclerView.ViewHolder {
    /**
     * Read by the non-zero kind branch of ItemClickListener.
     */
    public static final int $stable = 0;
    public final TextView titleView;

    public SubtitleTrackViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.dialogListItem_Title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.dialogListItem_Title)");
        this.titleView = (TextView) findViewById;
    }
}
