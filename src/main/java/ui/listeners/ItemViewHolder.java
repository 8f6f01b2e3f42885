/*
 * Caches, for one list row, the owning adapter and the row's image and title views. The views are
 * looked up once when the holder is built, so binding reuses them.
 */
package ui.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.series.ui.TrackListAdapter;

import com.uspehru.iptv.R;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public final TrackListAdapter owner;

    public final ImageView itemImage;

    public final TextView itemTitle;

    public ItemViewHolder(
            TrackListAdapter owner,
            View view
    ) {
        super(view);
        this.owner = owner;
        this.itemImage = (ImageView) view.findViewById(R.id.item_image);
        // Throws right away if the inflated layout lacks item_image; the same holds for item_title
        // below.
        Intrinsics.checkNotNullExpressionValue(itemImage, "view.findViewById(R.id.item_image)");

        this.itemTitle = (TextView) view.findViewById(R.id.item_title);
        Intrinsics.checkNotNullExpressionValue(itemTitle, "view.findViewById(R.id.item_title)");
    }
}
