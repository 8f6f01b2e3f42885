package app.ui;

import holders.CardItemHolder;
import holders.GridItemHolder;
import holders.RowItemHolder;

import recycler.ItemViewHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that reports a holder's item to its listener; kind picks the holder type the holder is
 * cast to.
 */
public final class HolderActionRunnable implements Runnable {
    public final ItemViewHolder holder;
    public final int kind;

    public HolderActionRunnable(ItemViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        // kind 0 is a row holder, 1 a grid holder and any other value a card holder; a wrong
        // pairing fails with a ClassCastException.
        int i = this.kind;
        ItemViewHolder viewHolder = this.holder;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(viewHolder, "$holder");
                RowItemHolder rowHolder = (RowItemHolder) viewHolder;
                rowHolder.listener.onItemSelected(rowHolder.item);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(viewHolder, "$holder");
                GridItemHolder gridHolder = (GridItemHolder) viewHolder;
                gridHolder.listener.onItemSelected(gridHolder.item);
                return;
            default:
                Intrinsics.checkNotNullParameter(viewHolder, "$holder");
                CardItemHolder cardHolder = (CardItemHolder) viewHolder;
                cardHolder.listener.onItemSelected(cardHolder.item);
                return;
        }
    }
}
