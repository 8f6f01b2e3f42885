/*
 * View holder for one date row that owns its styling. Click, focus-change and key listeners are
 * attached once, in the constructor. After that, the background and text colour are derived each
 * time from isCurrent, which DateAdapter sets on bind, and from the adapter's shared isBright
 * flag. updateBackground also refreshes the text colour, so calling it keeps both in step.
 */
package channel.archive.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.uspehru.iptv.R;

import common.ClickHandler;

import androidx.core.content.ContextCompat;

import app.focus.FocusChangeHandler;

public final class DateViewHolder extends RecyclerView.ViewHolder {

    public static final int INIT_MARKER;

    public final DateAdapter adapter;

    public final TextView dateView;

    public boolean isCurrent;

    static {
        INIT_MARKER = 0;
    }

    /**
     * Unlike ArchiveAdapter rows, the listeners here are set once per holder and survive
     * rebinding. Key events go to DpadKeyListener type 0, which invokes this adapter's callbacks.
     */
    public DateViewHolder(DateAdapter dateAdapter, View view) {
        super(view);
        this.adapter = dateAdapter;
        this.dateView = (TextView) view.findViewById(R.id.item_date);
        view.setOnClickListener(new ClickHandler(3, dateAdapter));
        view.setOnFocusChangeListener(new FocusChangeHandler(FocusChangeHandler.FocusChangeListener.DATE_ITEM_ON_FOCUS_CHANGE_LISTENER, this));
        view.setOnKeyListener(new DpadKeyListener(0, dateAdapter));
    }

    /**
     * The current date ignores focus entirely: it uses the focused background when bright and the
     * plain one otherwise. Any other date shows a border only while it has focus. Example: not
     * current and focused gives the border; not current and unfocused gives the plain background.
     */
    public final void updateBackground(boolean focused) {
        int background;
        boolean current = this.isCurrent;
        DateAdapter dateAdapter = this.adapter;
        if (current && dateAdapter.isBright) {
            background = R.drawable.bg_show_archive_day_info_focused;
        } else if (current && !dateAdapter.isBright) {
            background = R.drawable.bg_show_archive_day_info_not_focused;
        } else if (!current && focused) {
            background = R.drawable.bg_show_archive_day_info_focused_border;
        } else {
            background = R.drawable.bg_show_archive_day_info_not_focused;
        }
        this.dateView.setBackgroundResource(background);
        // Called here so that any caller that only changes focus state also gets a matching text
        // colour.
        updateTextColor();
    }

    /**
     * Text colour does not depend on focus: the current date is blue when bright and grey when
     * not, and every other date is white.
     */
    public final void updateTextColor() {
        boolean current = this.isCurrent;
        DateAdapter dateAdapter = this.adapter;
        View view = this.itemView;
        int color;
        if (current && dateAdapter.isBright) {
            Context context = view.getContext();
            color = ContextCompat.getColor(context, R.color.primary_blue_color);
        } else if (current && !dateAdapter.isBright) {
            Context context = view.getContext();
            color = ContextCompat.getColor(context, R.color.grey_color);
        } else {
            Context context = view.getContext();
            color = ContextCompat.getColor(context, R.color.white_color);
        }
        TextView textView = this.dateView;
        textView.setTextColor(color);
    }
}
