/*
 * Forwards a grid's selection changes to the show-select fragment's view model as
 * PositionSelectedEvent, dropping positions outside the adapter's current range.
 */
package showselect;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import app.alterex.list.AlterexAdapter;

import com.ixvoro.iptv.presentation.fragments.alterex.select_show.AlterexShowSelectFragment;

import ui.event.PositionSelectedEvent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ShowItemSelectedListener extends OnChildViewHolderSelectedListener {

    public final AlterexShowSelectFragment fragment;

    public final AlterexAdapter adapter;

    public ShowItemSelectedListener(AlterexAdapter alterexAdapter, AlterexShowSelectFragment alterexShowSelectFragment) {
        this.adapter = alterexAdapter;
        this.fragment = alterexShowSelectFragment;
    }

    @Override
    public final void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder holder, int position, int subposition) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Negative positions, such as RecyclerView.NO_POSITION, and any index at or past
        // getItemCount are ignored, so the view model only receives existing rows.
        if (position < 0 || position >= this.adapter.getItemCount()) {
            return;
        }
        int id = AlterexShowSelectFragment.PLACEHOLDER_ID;
        this.fragment.getViewModel().onAction(new PositionSelectedEvent(position));
    }
}
