/*
 * Shows one list in a RecyclerView in one of two fixed modes chosen by viewType at construction.
 * Mode 0 inflates radio_list_item rows into RadioItemViewHolder and fills in a 1-based position
 * number and a station name. Every other mode inflates records_list_item rows into
 * RecordViewHolder and fills in a record name. The same field picks the branch in both
 * onCreateViewHolder and onBindViewHolder, so a holder is always bound by the branch that created
 * it, and each element is cast to RadioDto or RecordDto to match.
 */
package app.focus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.uspehru.iptv.R;

import java.util.List;

import app.model.RadioDto;
import records.RecordDto;
import app.ui.records.RecordViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ItemsAdapter extends RecyclerView.Adapter {

    // 0 shows radio stations, any other value shows records
    public final int viewType;
    /**
     * Stored as passed, not copied. Its size and elements are read on every call, so changes to it
     * must be reported to the adapter.
     */
    public final List items;

    /**
     * items must be non-null in every mode, while viewType is not range-checked.
     */
    public ItemsAdapter(int viewType, List items) {
        super();
        this.viewType = viewType;
        if (viewType == 1) {
            Intrinsics.checkNotNullParameter(items, "items");
            this.items = items;
        } else {
            Intrinsics.checkNotNullParameter(items, "items");
            this.items = items;
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0: {
                return this.items.size();
            }
            default: {
                return this.items.size();
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.viewType) {
            case 0: {
                RadioItemViewHolder holder = (RadioItemViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(holder, "holder");
                RadioDto radio = (RadioDto) this.items.get(i);
                // Positions are 0-based, so row 0 shows "1".
                holder.number.setText(String.valueOf(i + 1));
                holder.name.setText(radio.radioName);
                // A new listener is set on every bind and replaces the one left over from the
                // holder's earlier item.
                holder.container.setOnFocusChangeListener(new FocusChangeHandler(0, holder));
                return;
            }
            default: {
                RecordViewHolder holder1 = (RecordViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(holder1, "holder");
                RecordDto item = (RecordDto) this.items.get(i);
                holder1.recordName.setText(item.recordName);
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The RecyclerView view-type argument i is not consulted; the adapter's own field picks
        // the layout.
        switch (this.viewType) {
            case 0: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.radio_list_item, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "view");
                return new RadioItemViewHolder(inflate);
            }
            default: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.records_list_item, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "view");
                return new RecordViewHolder(inflate);
            }
        }
    }
}
