/*
 * Each branch checks that the holder is non-null, casts it to one submenu holder type and asks
 * that holder's adapter to scroll the holder's own submenu view. Kind 0 expects
 * AlterexSubmenuViewHolder and kind 1 TvSubmenuViewHolder. Every other value expects
 * AlterexStartSubmenuViewHolder. A holder of a different type throws ClassCastException.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import menu.holder.AlterexStartSubmenuViewHolder;
import menu.holder.AlterexSubmenuViewHolder;
import menu.holder.TvSubmenuViewHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs when a submenu's genre list is committed: scrolls that submenu to its starting position;
 * kind picks the submenu holder type the holder is cast to.
 */
public final class HolderActionRunnable implements Runnable {
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public HolderActionRunnable(RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        int i = this.kind;
        RecyclerView.ViewHolder viewHolder = this.holder;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(viewHolder, "$holder");
                AlterexSubmenuViewHolder rowHolder = (AlterexSubmenuViewHolder) viewHolder;
                rowHolder.adapter.scrollToInitialPosition(rowHolder.submenuView);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(viewHolder, "$holder");
                TvSubmenuViewHolder gridHolder = (TvSubmenuViewHolder) viewHolder;
                gridHolder.adapter.scrollToInitialPosition(gridHolder.submenuView);
                return;
            default:
                Intrinsics.checkNotNullParameter(viewHolder, "$holder");
                AlterexStartSubmenuViewHolder cardHolder = (AlterexStartSubmenuViewHolder) viewHolder;
                cardHolder.adapter.scrollToInitialPosition(cardHolder.submenuView);
                return;
        }
    }
}
