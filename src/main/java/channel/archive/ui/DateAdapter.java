/*
 * Date column for the archive, built on ListAdapter so items are set through submitList and read
 * with getItem. Each bind copies the DTO's isCurrent into the DateViewHolder. It then has the
 * holder recompute its background and text colour from that value, the item view's current focus
 * and this adapter's isBright. Key handling is done by DpadKeyListener type 0, which invokes the
 * three callbacks stored here.
 */
package channel.archive.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tv.model.TvChannelShowArchiveDateDto;

import kotlin.jvm.functions.Function0;

import com.uspehru.iptv.R;

import androidx.recyclerview.widget.ListAdapter;

import app.ui.ValueHolder;

import logging.AppLogger;


public final class DateAdapter extends ListAdapter {

    public final Function0 onDpadLeft;

    public final Function0 onDpadUp;

    public final Function0 onDpadDown;

    /**
     * Starts true, so at first the current date is drawn with the focused background and blue
     * text; the holders read this value every time they restyle.
     */
    public boolean isBright = true;

    public DateAdapter(Function0 onDpadLeft, Function0 onDpadUp, Function0 onDpadDown) {
        // ValueHolder(2) is handed to ListAdapter as the callback it uses to compare items when a
        // new list is submitted.
        super(new ValueHolder(2));
        this.onDpadLeft = onDpadLeft;
        this.onDpadUp = onDpadUp;
        this.onDpadDown = onDpadDown;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DateViewHolder dateViewHolder = (DateViewHolder) holder;
        TvChannelShowArchiveDateDto dateDto = (TvChannelShowArchiveDateDto) getItem(position);
        TextView dateView = dateViewHolder.dateView;
        String date = dateDto.date;
        dateView.setText(date);
        // Must be stored on the holder before updateBackground, since both styling methods read
        // the holder's field rather than the DTO.
        boolean isCurrent = dateViewHolder.isCurrent = dateDto.isCurrent;
        // Uses focus at bind time, so a row that is rebound while it has focus keeps its border.
        dateViewHolder.updateBackground(dateViewHolder.itemView.isFocused());
        dateViewHolder.updateTextColor();
        AppLogger.log("\ud83d\udcc5 TV DateViewHolder: bind - isCurrent: " + isCurrent + ", date: '" + date + "'");
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_show_archive_date_list_item, parent, false);
        return new DateViewHolder(this, inflate);
    }
}
