/*
 * Binds the views of one TV show row and paints it from three public flags. The constructor looks
 * up the row layout, record icon, show name and start time views, failing if any is missing, and
 * attaches a FocusChangeHandler that is given this holder. updateColors maps isSelected,
 * isHighlighted and isFocused to a background drawable and one text color; nothing here repaints
 * when the flags change, so updateColors must be called after setting them.
 */
package tvchannel.ui;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uspehru.iptv.R;

import app.focus.FocusChangeHandler;

import kotlin.Pair;


public final class TvChannelTvShowViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;

    public final View rootView;

    public final LinearLayout listItemLayout;

    public final ImageView recordIcon;

    public final TextView showNameText;

    public final TextView startTimeText;

    public boolean isSelected;

    public boolean isHighlighted;

    public boolean isFocused;

    public TvChannelTvShowViewHolder(View view) {
        super(view);
        this.rootView = view;
        // Each lookup is checked with checkNotNullExpressionValue, which throws if the inflated
        // layout lacks that id.
        View findViewById = view.findViewById(R.id.tvChannelSelectTvShowListItem);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(\n …electTvShowListItem\n    )");
        this.listItemLayout = (LinearLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.tvChannelSelectTvShowListItem_RecordIcon_ImageView);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(\n …ecordIcon_ImageView\n    )");
        this.recordIcon = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tvChannelSelectTvShowListItem_ShowName_TextView);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(\n …m_ShowName_TextView\n    )");
        this.showNameText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tvChannelSelectTvShowListItem_StartTime_TextView);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(\n …_StartTime_TextView\n    )");
        this.startTimeText = (TextView) findViewById4;
        // The listener is set on the inner list item layout, not the root view, so focus changes
        // on that layout drive the handler.
        this.listItemLayout.setOnFocusChangeListener(new FocusChangeHandler(FocusChangeHandler.FocusChangeListener.TV_CHANNEL_ITEM_ON_FOCUS_CHANGE_LISTENER, this));
    }

    public final void updateColors() {
        View view = this.rootView;
        Resources resources = view.getContext().getResources();
        // Picks the background drawable and text color from the selection and focus state.
        Pair pair = this.isSelected ? this.isHighlighted ? new Pair(Integer.valueOf((int) R.drawable.bg_tv_channel_select_tv_show_list_item_white), Integer.valueOf((int) R.color.app_compat_btn_text_color)) : new Pair(Integer.valueOf((int) R.drawable.bg_tv_channel_select_tv_show_list_item_grey), Integer.valueOf((int) R.color.app_compat_btn_text_color)) : this.isFocused ? new Pair(Integer.valueOf((int) R.drawable.bg_tv_channel_select_tv_show_list_item_white), Integer.valueOf((int) R.color.app_compat_btn_text_color)) : new Pair(Integer.valueOf((int) R.drawable.bg_tv_channel_select_tv_show_list_item_transparent), Integer.valueOf((int) R.color.white_color));
        // Selection wins over focus: selected and highlighted gives the white background, selected
        // alone gives grey, and unselected but focused gives white, all three with
        // app_compat_btn_text_color. Otherwise the background is transparent with white_color
        // text.
        this.listItemLayout.setBackgroundResource(((Number) pair.getFirst()).intValue());
        // The color resource is resolved through the root view's context, and the same color goes
        // to both text views.
        int color = resources.getColor(((Number) pair.getSecond()).intValue());
        this.showNameText.setTextColor(color);
        this.startTimeText.setTextColor(color);
    }
}
