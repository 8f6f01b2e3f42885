package showselect;

import androidx.leanback.widget.h_2;
import androidx.leanback.widget.m0_2;

import app.alterex.list.AlterexAdapter;

import com.ixvoro.iptv.presentation.fragments.alterex.select_show.AlterexShowSelectFragment;

import events.PositionSelectedEvent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ShowItemSelectedListener extends m0_2 {

    public final AlterexShowSelectFragment fragment;

    public final AlterexAdapter adapter;

    public ShowItemSelectedListener(AlterexAdapter alterexAdapter, AlterexShowSelectFragment alterexShowSelectFragment) {
        this.adapter = alterexAdapter;
        this.fragment = alterexShowSelectFragment;
    }

    @Override
    public final void a(h_2 parent, RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Positions outside the adapter range are ignored, including -1 when nothing is selected.
        if (position < 0 || position >= this.adapter.getItemCount()) {
            return;
        }
        int id = AlterexShowSelectFragment.PLACEHOLDER_ID;
        // The selection is sent to the view model as an event rather than handled in the fragment.
        this.fragment.getViewModel().post(new PositionSelectedEvent(position));
    }
}
