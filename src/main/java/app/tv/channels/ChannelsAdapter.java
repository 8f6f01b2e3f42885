/*
 * RecyclerView list adapter for the channel picker. updateChannels2 turns ordered channel records
 * into TvChannelToSelectDto rows, numbers them from 1 and flags the row at the given index as
 * selected, then submits them. setSelectedIndex later rebuilds the rows with a new selection. Both
 * paths store the submitted list in latestList, so a selection change builds on the newest
 * submission even while an earlier diff is still running. onBindViewHolder fills the row views and
 * attaches fresh click, key and focus listeners, which report back through the callbacks held
 * here.
 */
package app.tv.channels;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.uspehru.iptv.R;

import app.tv.model.TvChannelFavoriteDto;
import app.tv.model.TvChannelToSelectDto;
import app.tv.model.TvChannelsOrderedDto;
import app.ui.ValueHolder;

import archive.ChannelArchiveInfo;

import diagnostics.DiagnosticsLogger;

import diagnostics.ErrorLogger;


import androidx.recyclerview.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;


import logging.AppLogger;

import ui.listeners.ClickHandler;

public final class ChannelsAdapter extends ListAdapter {
    /**
     * Callbacks used by the row listeners. onRightKey must return a Boolean, onPositionFocused
     * receives a boxed Integer position, onChannelClick receives the TvChannelToSelectDto, and
     * onLeftKey and onStopOnChannel take no argument.
     */
    public final Function0 onRightKey;
    public final Function0 onLeftKey;
    public final Function1 onChannelClick;
    public final Function1 onPositionFocused;
    public final Function0 onStopOnChannel;


    public ChannelsAdapter(Function0 onRightKey, Function0 onLeftKey, Function0 firstSpareAction, Function0 secondSpareAction, Function1 onChannelClick, Function1 onPositionFocused, Function0 onStopOnChannel) {
        super(new ValueHolder(3));
        Intrinsics.checkNotNullParameter(onStopOnChannel, "onStopOnChannel");
        this.onRightKey = onRightKey;
        this.onLeftKey = onLeftKey;
        this.onChannelClick = onChannelClick;
        this.onPositionFocused = onPositionFocused;
        this.onStopOnChannel = onStopOnChannel;
    }


    /**
     * Copies the list before submitting, so later changes to the caller's list cannot affect the
     * diff, and records the copy as latestList. The log casts the argument to ArrayList, so
     * callers must pass one. setSelectedIndex calls the superclass directly and sets latestList
     * itself.
     */
    @Override
    public final void submitList(List list, Runnable runnable) {
        String msgNum = "New list size: ";
        String msgNum2 = "\n\tCurrent list size: ";
        String msg = "ChannelsAdapter: " + "submitList():\n\t" + msgNum + ((ArrayList) list).size() + msgNum2 + getCurrentList().size();
        AppLogger.log(msg);
        // latestList is set before the diff starts, so a setSelectedIndex call made before this
        // diff commits already sees the new rows.
        ArrayList newList = new ArrayList(list);
        latestList = newList;
        super.submitList(newList, runnable);
    }

    /**
     * Converts each ordered channel to a row. The shown number is the row's position in this list
     * plus one, not the record's orderNumber. favorite and adult count only when the value is
     * exactly 1, and hasArchive needs a non-empty archive url. Example: i = 2 over 5 channels
     * gives numbers 1 to 5 with only the third row selected. An i outside 0 to size - 1 leaves no
     * row selected.
     */
    public final void updateChannels2(int i, List list) {
        Intrinsics.checkNotNullParameter(list, "newChannels");
        AppLogger.log("🎨 Channel Adapter: updateChannels() called with " + list.size() + " channels, selectedIndex=" + i);


        List selectItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        int position = 0;
        Iterator it = list.iterator();

        while (it.hasNext()) {
            Object obj = it.next();
            int currentPosition = position + 1;
            // position goes negative only after int overflow past Integer.MAX_VALUE items;
            // throwIndexOverflow then throws.
            if (position < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            TvChannelsOrderedDto channelsOrdered = (TvChannelsOrderedDto) obj;

            boolean isFavorite = false;

            // Every record's entity must be non-null; it is read without a check.
            Integer favoriteInt = channelsOrdered.entity.favorite;
            if (favoriteInt != null && favoriteInt == 1) {
                isFavorite = true;
            }
            boolean hasArchive = false;
            TvChannelFavoriteDto channel = channelsOrdered.entity;
            ChannelArchiveInfo archive = channel.archive;
            if (archive != null) {
                // The archive url must be a String or null for this cast to succeed.
                String url = (String) archive.url;
                if (url != null && url.length() > 0) {
                    hasArchive = true;
                }
            }
            String orderNumber = String.valueOf(currentPosition);
            String title = channel.title;
            if (title == null) {
                // A missing title becomes a generated name built from the prefix and the 1-based
                // number, because the row constructor rejects a null title.
                title = DiagnosticsLogger.formatChannelName("Канал ", currentPosition);
            }


            boolean isAdult = false;

            Integer adultInt = channel.adult;
            if (adultInt != null && adultInt == 1) {
                isAdult = true;
            }
            boolean isSelected = (position == i);
            String image = channel.logo;
            TvChannelToSelectDto selectItem = new TvChannelToSelectDto(orderNumber, image, title, hasArchive, isAdult, isSelected, isFavorite);
            selectItems.add(selectItem);
            position = currentPosition;
        }


        int selectedCount = selectItems.size();
        TvChannelToSelectDto firstItem = (TvChannelToSelectDto) CollectionsKt.firstOrNull(selectItems);
        Boolean selectedFirst = null;

        if (firstItem != null) {
            selectedFirst = firstItem.isSelected;
        }
        AppLogger.log("🎨 Channel Adapter: Converted to " + selectedCount + " select items, first selected: " + selectedFirst);

        int newSize = selectItems.size();
        AppLogger.log("🔄 Channel Adapter: Calling submitList with " + newSize + " items (old size: " + getCurrentList().size() + ")");

        // Runs only once the diff has been committed, so the size it logs is the new list's size.
        Runnable logRunnable = () -> AppLogger.log("ChannelsAdapter: submitList() committed, size: " + getCurrentList().size());
        this.submitList(selectItems, logRunnable);
    }


    /**
     * Listeners are replaced on every bind because holders are recycled. Each new listener
     * captures this row's item, so keys and clicks always act on the channel now shown.
     */
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(channelViewHolder, "holder");
        Object item = getItem(i);
        Intrinsics.checkNotNullExpressionValue(item, "item");
        TvChannelToSelectDto tvChannelToSelectDto = (TvChannelToSelectDto) item;

        Function1 clickListener = this.onChannelClick;
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");


        ClickHandler clickHandler = new ClickHandler(clickListener, 2, tvChannelToSelectDto);
        View view = channelViewHolder.itemView;
        view.setOnClickListener(clickHandler);


        view.setOnKeyListener(new ChannelKeyListener(channelViewHolder.adapter, channelViewHolder, tvChannelToSelectDto, clickListener));
        view.setOnFocusChangeListener(new ChannelFocusListener(tvChannelToSelectDto, channelViewHolder, channelViewHolder.adapter));
        // A focused row had its highlight dropped by ChannelFocusListener, so the selection's
        // activated state is applied only to unfocused rows.
        if (!view.isFocused()) {
            view.setActivated(tvChannelToSelectDto.isSelected);
        }


        boolean isSelected = tvChannelToSelectDto.isSelected;
        boolean isFavorite = tvChannelToSelectDto.isFavorite;
        boolean isFocused = view.isFocused();
        AppLogger.log("🎨 Channel ViewHolder: Item at position " + i + " - selected: " + isSelected + ", favorite: " + isFavorite + ", focused: " + isFocused);

        channelViewHolder.numberView.setText(tvChannelToSelectDto.orderNum);

        Glide.with(view.getContext()).load(tvChannelToSelectDto.image).fitCenter().into(channelViewHolder.channelIcon);
        channelViewHolder.titleView.setText(tvChannelToSelectDto.title);

        // 0 and 8 are View.VISIBLE and View.GONE; GONE also frees the icon's space in the layout.
        channelViewHolder.recordIcon.setVisibility(tvChannelToSelectDto.hasArchive ? 0 : 8);
        AppLogger.log(DiagnosticsLogger.startLog("🔍 Channel[", i, "] '", tvChannelToSelectDto.title, "': hasArchive=").append(tvChannelToSelectDto.hasArchive).append(", REC icon=").append(tvChannelToSelectDto.hasArchive ? "VISIBLE" : "GONE").toString());

        if (tvChannelToSelectDto.isAdult) {
            channelViewHolder.lockIcon.setVisibility(0);
        } else {
            channelViewHolder.lockIcon.setVisibility(8);
        }
        if (!tvChannelToSelectDto.isFavorite) {
            channelViewHolder.channelFavoriteIcon.setVisibility(8);
        } else if (tvChannelToSelectDto.isFavorite) {
            channelViewHolder.channelFavoriteIcon.setVisibility(0);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        ErrorLogger.logDebug(DiagnosticsLogger.startLog("🎨 Channel[", i, "]: '", tvChannelToSelectDto.title, "' - favorite icon: "), tvChannelToSelectDto.isFavorite ? "VISIBLE" : "GONE");


        // A selected, unfocused row is shown at 105% and the bind ends here. Other unfocused rows
        // are reset to 100%, so a recycled view does not keep an earlier row's scale. A focused
        // row keeps the scale its focus animation set.
        if (tvChannelToSelectDto.isSelected && !view.isFocused()) {
            AppLogger.log("ChannelsAdapter: " + ErrorLogger.formatBind("onBindViewHolder():\n\t", tvChannelToSelectDto.title, " highlighted on bind"));
            view.setScaleX(1.05f);
            view.setScaleY(1.05f);
            return;
        }
        if (!view.isFocused()) {
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        }
    }


    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(viewGroup.getContext());
        int layoutRes = R.layout.tv_channel_select_list_item;
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is still
        // used for layout params.
        View view = layoutInflaterFrom.inflate(layoutRes, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");

        return new ChannelViewHolder(this, view);
    }

    /**
     * Marks the row at index as the selected channel, keeping the other rows as they are.
     */
    public final void setSelectedIndex(int index) {
        // The list last submitted: a diff still running would otherwise be replaced by the old list.
        List current = latestList;
        // Every row is copied with isSelected recomputed, so the previously selected row is
        // cleared. Example: with row 3 selected, index 5 gives row 3 false and row 5 true. An
        // index outside the list clears the selection.
        ArrayList updated = new ArrayList(current.size());
        for (int position = 0; position < current.size(); position++) {
            TvChannelToSelectDto item = (TvChannelToSelectDto) current.get(position);
            updated.add(new TvChannelToSelectDto(item.orderNum, item.image, item.title, item.hasArchive, item.isAdult, position == index, item.isFavorite));
        }
        // Updated before submitting, so a second call made right away builds on this list rather
        // than the committed one.
        latestList = updated;
        super.submitList(updated);
    }

    /**
     * Starts empty, so setSelectedIndex before any submission submits an empty list.
     */
    private List latestList = new ArrayList();
}
