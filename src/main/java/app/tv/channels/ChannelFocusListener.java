/*
 * Focus handler for one bound channel row. On gaining focus it drops the row's activated
 * highlight, grows the row to 105% over 300 ms, reports the row's adapter position through the
 * adapter's onPositionFocused callback and marks the title selected. On losing focus it shrinks
 * the row back to 100% and clears the title's selected state. It leaves the activated state alone
 * in that case.
 */
package app.tv.channels;

import android.view.View;
import android.widget.TextView;

import app.tv.model.TvChannelToSelectDto;

import diagnostics.DiagnosticsLogger;

import logging.AppLogger;

/**
 * OnFocusChangeListener for TV channel items
 * Handles scale animation and title selection on focus change
 */
public final class ChannelFocusListener implements View.OnFocusChangeListener {
    public final TvChannelToSelectDto channel;
    public final ChannelViewHolder holder;
    public final ChannelsAdapter adapter;

    public ChannelFocusListener(TvChannelToSelectDto channel, ChannelViewHolder holder, ChannelsAdapter adapter) {
        this.channel = channel;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        TextView titleView = holder.titleView;
        View itemView = holder.itemView;
        if (hasFocus) {
            AppLogger.log("ChannelsAdapter: " + DiagnosticsLogger.closeWithString(new StringBuilder("ViewHolder.bind():\n\titemView.setOnFocusChangeListener: \n\t"), channel.title, " focused"));
            // Apply scaling when receiving focus
            holder.setHighlighted(false); // Drop the activated highlight while focused
            // setHighlighted(false) has already cancelled any running animation and snapped the
            // scale to 1.0, so this grow always starts from normal size.
            itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(300L).start();
            // getAdapterPosition gives -1 (RecyclerView.NO_POSITION) while the holder's position
            // is pending an update. That value is passed to the callback unchanged.
            Integer position = holder.getAdapterPosition();
            adapter.onPositionFocused.invoke(position);
            // Mark the title as selected
            titleView.setSelected(true);
            AppLogger.log("✅ Channel Focus: White background via state_focused for '" + channel.title + "'");
        } else {
            // Focus loss does not touch the activated state, so a highlight set through
            // setHighlighted stays, although the scale animates back to 100%.
            itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300L).start();
            titleView.setSelected(false);
        }
    }
}
