/*
 * RecyclerView row holder for broadcast history items. The constructor looks up the type indicator
 * and four text views once and keeps them in final fields, then attaches a ClickHandler built from
 * the holder and the given adapter to the whole row. localizedTypeName turns a message type into a
 * fixed label string, one for each enum constant.
 */
package ui.broadcast;

import android.view.View;
import android.widget.TextView;

import app.series.ui.TrackListAdapter;

import com.ixvoro.iptv.framework.domain.model.dto.broadcast.BroadcastMessageDTO;
import com.uspehru.iptv.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import ui.listeners.ClickHandler;

public final class BroadcastMessageViewHolder extends RecyclerView.ViewHolder {
    
    public final View typeIndicator;
    
    public final TextView titleView;
    
    public final TextView messageView;
    
    public final TextView timeView;
    
    public final TextView typeView;

    /**
     * Set to 0 in the static initializer and never changed.
     */
    public static final int VIEW_TYPE;

    static {
        VIEW_TYPE = 0;
    }

    public BroadcastMessageViewHolder(
            final TrackListAdapter trackListAdapter,
             final View itemView
    ) {
        super(itemView);
        // Every lookup is checked with checkNotNullExpressionValue, so a layout missing any of
        // these ids makes the constructor throw.
        final View findViewById = itemView.findViewById(R.id.broadcastHistoryItem_TypeIndicator);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.\u2026istoryItem_TypeIndicator)");
        this.typeIndicator = findViewById;
        final View findViewById2 = itemView.findViewById(R.id.broadcastHistoryItem_Title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.\u2026oadcastHistoryItem_Title)");
        // The four text fields are cast to TextView, so those ids must refer to TextView-based
        // views or the constructor throws ClassCastException.
        this.titleView = (TextView)findViewById2;
        final View findViewById3 = itemView.findViewById(R.id.broadcastHistoryItem_Message);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.\u2026dcastHistoryItem_Message)");
        this.messageView = (TextView)findViewById3;
        final View findViewById4 = itemView.findViewById(R.id.broadcastHistoryItem_Time);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.\u2026roadcastHistoryItem_Time)");
        this.timeView = (TextView)findViewById4;
        final View findViewById5 = itemView.findViewById(R.id.broadcastHistoryItem_Type);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.\u2026roadcastHistoryItem_Type)");
        this.typeView = (TextView)findViewById5;
        // The listener receives this holder, the constant 7 and the adapter, and every click on
        // the row is routed through it.
        itemView.setOnClickListener((View.OnClickListener)new ClickHandler(BroadcastMessageViewHolder.this, 7, trackListAdapter));
    }

    /**
     * Maps each of the five MessageType constants to its own fixed label string. A null type makes
     * the switch throw NullPointerException, and a constant not listed here reaches the default
     * branch and throws NoWhenBranchMatchedException.
     */
    public static String localizedTypeName(BroadcastMessageDTO.MessageType type) {
        String s;
        switch (type) {
            case INFO:
                s = "\u0418\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f";
                break;
            case WARNING:
                s = "\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435";
                break;
            case ERROR:
                s = "\u041e\u0448\u0438\u0431\u043a\u0430";
                break;
            case SUCCESS:
                s = "\u0423\u0441\u043f\u0435\u0445";
                break;
            case PROMO:
                s = "\u0410\u043a\u0446\u0438\u044f";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return s;
    }
}
