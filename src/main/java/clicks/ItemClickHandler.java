package clicks;

import android.view.View;

import sortmenu.SideMenuAdapter;

/**
 * Click on a sort option of the side menu: kind 2 for TV sort types, 3 for sort-by options; either
 * way the adapter's listener hears the clicked item.
 */
public final class ItemClickHandler implements View.OnClickListener {
    public final SideMenuAdapter adapter;
    public final int position;
    public final int kind;

    public ItemClickHandler(SideMenuAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // A picked sort-by option also closes the option list and brings back the side menu's buttons.
        if (kind == 3) ((kotlin.jvm.functions.Function0) adapter.callback).invoke();
        // position is fixed when the handler is built, so the item is looked up in the adapter's
        // current list at click time.
        adapter.listener.invoke(adapter.items.get(position));
    }
}
