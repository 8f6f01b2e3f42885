/*
 * Click listener for the live select fragment's side menu buttons, with one action per kind. Kind
 * 0 opens the TV guide, 1 shows and focuses the sort options grid, 2 closes the menu, 3 requests
 * the favourites sort, and 4 opens the channel search dialog. Any other kind reloads channels in
 * number order for the current category. Kinds 2 and 3 hand focus back to the channel list after
 * closing the menu.
 */
package app.tvselect;

import android.view.View;

import androidx.leanback.widget.VerticalGridView;

import com.ixvoro.iptv.framework.data.enums.TvSortType;
import com.ixvoro.iptv.presentation.fragments.tv.select_show.TvChannelShowLiveSelectFragment;
import com.uspehru.iptv.R;

import logging.AppLogger;
import ui.event.SortChangedEvent;
import diagnostics.ErrorLogger;
import app.ui.search.TvChannelSearchDialog;

public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final TvChannelShowLiveSelectFragment fragment;

    public MenuClickListener(TvChannelShowLiveSelectFragment fragment, int kind) {
        this.kind = kind; this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AppLogger.log("\ud83c\udfaf TV Guide button clicked!", "/internal/message", "INTERNAL");
                fragment.openTvGuide();
                return;
            }
            case 1: {
                AppLogger.log("\ud83d\udd04 Sort button CLICKED", "/internal/message", "INTERNAL");
                try {
                    // requireView throws if the fragment has no view; that exception, like any
                    // failure while filling the grid, is caught below and logged, so the click
                    // itself does not throw.
                    VerticalGridView sortGridView = (VerticalGridView) fragment.requireView()
                            .findViewById(R.id.tvChannelSelectSideMenu_SortBy_GridView);
                    // The grid is made visible before setupSortOptions fills it, and focus is
                    // requested last so it lands on the shown grid.
                    sortGridView.setVisibility(View.VISIBLE);
                    fragment.setupSortOptions();
                    sortGridView.requestFocus();
                    AppLogger.log("\u2705 Sort options shown and focused", "/internal/message", "INTERNAL");
                } catch (Exception e) {
                    ErrorLogger.logError("\u274c Sort button: Error showing options: ", e.getMessage());
                }
                return;
            }
            case 2: {
                AppLogger.log("\ud83d\udd04 Display button clicked - display options not implemented",
                        "/internal/message", "INTERNAL");
                // Closing the menu without moving focus would leave focus on a hidden button, so
                // focus is handed to the channel list next.
                fragment.closeSideMenu();
                fragment.channelsRecyclerView.requestFocus();
                return;
            }
            case 3: {
                AppLogger.log("\ud83d\udd04 Favorites button CLICKED - starting favorites filter", "/internal/message",
                        "INTERNAL");
                try {
                    // The favourites filter travels as a sort change with TvSortType.FAVOURITES;
                    // the menu closes only if sending the event does not throw.
                    fragment.sendEvent(new SortChangedEvent(TvSortType.FAVOURITES));
                    fragment.closeSideMenu();
                    fragment.channelsRecyclerView.requestFocus();
                    AppLogger.log("\u2705 Favorites: Filter requested, side menu closed", "/internal/message",
                            "INTERNAL");
                } catch (Exception e) {
                    ErrorLogger.logError("\u274c Favorites: Error processing filter: ", e.getMessage());
                }
                return;
            }
            case 4: {
                AppLogger.log("\ud83d\udd0d Search button CLICKED - opening search dialog", "/internal/message",
                        "INTERNAL");
                AppLogger.log("\ud83d\udd0d TV Select: Opening channel search dialog", "/internal/message", "INTERNAL");
                fragment.closeSideMenu();
                // The dialog and the result listener use the same parent fragment manager. The
                // listener, keyed tvChannelSearchDialog_Result and tied to this fragment's
                // lifecycle, is a kind 1 FragmentResultHandler that turns the returned query into
                // a SearchQueryEvent.
                new TvChannelSearchDialog().show(fragment.getParentFragmentManager(), "TvChannelSearchDialog");
                fragment.getParentFragmentManager().setFragmentResultListener("tvChannelSearchDialog_Result", fragment,
                        new FragmentResultHandler(1, fragment));
                return;
            }
            default: {
                AppLogger.log("\ud83d\udccc TV Select: User clicked return from empty favorites", "/internal/message",
                        "INTERNAL");
                Integer categoryId = (Integer) fragment.getViewModel().getCurrentCategoryId().getValue();
                // A null current category becomes id 0 before the reload, which uses NUMBER order
                // and false as its last argument.
                int id = categoryId == null ? 0 : categoryId;
                fragment.getViewModel().loadChannels(id, TvSortType.NUMBER, false);
                return;
            }
        }
    }
}
