/*
 * Holds the views of one channel row, looked up once from the inflated layout, together with the
 * adapter that created it. onBindViewHolder reads that adapter through the holder to build the
 * row's key and focus listeners. setHighlighted is the shared way the key listener and the focus
 * listener mark a row. It sets the activated state and a fixed scale at once, without animation.
 */
package app.tv.channels;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.uspehru.iptv.R;


/**
 * ViewHolder for TV channel items
 * Manages view binding and highlight state
 */
public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public final ChannelsAdapter adapter;
    public final ImageView channelIcon;
    public final ImageView channelFavoriteIcon;
    public final TextView titleView;
    public final ImageView recordIcon;
    public final ImageView lockIcon;
    public final TextView numberView;

    public ChannelViewHolder(ChannelsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Lookups run once per holder, so each bind only sets values. findViewById returns null
        // for an id missing from the layout.
        this.channelIcon = (ImageView) view.findViewById(R.id.channelIcon);
        this.channelFavoriteIcon = (ImageView) view.findViewById(R.id.channelFavoriteIcon);
        this.titleView = (TextView) view.findViewById(R.id.item_title);
        this.recordIcon = (ImageView) view.findViewById(R.id.item_record);
        this.lockIcon = (ImageView) view.findViewById(R.id.item_lock);
        this.numberView = (TextView) view.findViewById(R.id.channelNumber);
    }

    /**
     * Sets the activated state and the matching scale of the item view
     */
    public final void setHighlighted(boolean highlighted) {
        View itemView = this.itemView;
        itemView.setActivated(highlighted);
        if (highlighted) {
            // Cancelling first stops a running focus animation from ChannelFocusListener from
            // overwriting the scale that is set right after.
            itemView.animate().cancel();
            itemView.setScaleX(1.05f);
            itemView.setScaleY(1.05f);
        } else {
            itemView.animate().cancel();
            itemView.setScaleX(1.0f);
            itemView.setScaleY(1.0f);
        }
    }

    public static final int EMPTY_VIEW_TYPE = 0;
}
