/*
 * Routes a button click to one of four actions, chosen by the action code given at construction.
 * Code 0 opens the show details screen. Code 1 reveals the sorting grid and fills it with every
 * SortByType value. Code 2 sends a favourites sort request to the view model, and any other code
 * opens the search dialog. The branches that read views or fragment managers do so through the
 * fragment, so clicks must arrive while its view exists, or requireView() throws
 * IllegalStateException.
 */
package com.ixvoro.iptv.presentation.fragments.alterex.select_show;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.leanback.widget.VerticalGridView;

import com.ixvoro.iptv.framework.data.enums.SortByType;
import com.uspehru.iptv.R;

import logging.AppLogger;

import ui.event.OnSortByClick;

import sortmenu.SideMenuAdapter;

import kotlin.jvm.internal.Intrinsics;

import app.search.dialog.AlterexSearchDialogFragment;

import java.util.List;

/**
 * Handles the button clicks of the show selection screen; {@code action} selects the button.
 */
public final class AlterexShowSelectClickListener implements View.OnClickListener {

    /**
     * Host fragment whose views, view model and fragment manager each branch works on.
     */
    public final AlterexShowSelectFragment fragment;
    /**
     * Fixed action code; one listener instance is bound to one button's behaviour.
     */
    public final int action;

    public AlterexShowSelectClickListener(AlterexShowSelectFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Only 0, 1 and 2 are matched explicitly; every other value, negatives included, falls to
        // the search branch.
        switch (action) {
            case 0: {
                int i = AlterexShowSelectFragment.PLACEHOLDER_ID;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AppLogger.logEvent("\ud83d\udcc4 AlterexShowSelectFragment: About Film button clicked", "/internal/message", "INTERNAL");
                fragment.navigateToAlterexShowDetailsFragment();
                break;
            }
            case 1: {
                int i = AlterexShowSelectFragment.PLACEHOLDER_ID;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View gridObj = fragment.requireView().findViewById(R.id.gvSorting);
                Intrinsics.checkNotNullExpressionValue(gridObj, "requireView().findViewById(R.id.gvSorting)");
                VerticalGridView grid = (VerticalGridView) gridObj;
                // Visibility 0 is View.VISIBLE, and requesting focus moves D-pad navigation into
                // the sorting list.
                grid.setVisibility(0);
                grid.requestFocus();
                View displayObj = fragment.requireView().findViewById(R.id.btnDisplay);
                Intrinsics.checkNotNullExpressionValue(displayObj, "requireView().findViewById(R.id.btnDisplay)");
                ((AppCompatButton)displayObj).setVisibility(4);

                View gridObj2 = fragment.requireView().findViewById(R.id.gvSorting);
                Intrinsics.checkNotNullExpressionValue(gridObj2, "requireView().findViewById(R.id.gvSorting)");
                VerticalGridView grid2 = (VerticalGridView) gridObj2;
                grid2.setVisibility(0);
                View displayObj2 = fragment.requireView().findViewById(R.id.btnDisplay);
                Intrinsics.checkNotNullExpressionValue(displayObj2, "requireView().findViewById(R.id.btnDisplay)");
                AppCompatButton displayButton = (AppCompatButton)displayObj2;
                View sortingObj = fragment.requireView().findViewById(R.id.btnSorting);
                Intrinsics.checkNotNullExpressionValue(sortingObj, "requireView().findViewById(R.id.btnSorting)");
                AppCompatButton sortingButton = (AppCompatButton)sortingObj;
                
                // The list follows the enum's declaration order, so the menu rows appear in that
                // order.
                List<SortByType> list = kotlin.collections.ArraysKt.toList(SortByType.values());

                // The dismiss listener gets the grid and both buttons, and the selection listener
                // gets the fragment.
                SideMenuAdapter adapter = new SideMenuAdapter(
                    list,
                    new SortingOptionsDismissListener(grid2, displayButton, sortingButton),
                    new SortByOptionSelectedListener(fragment)
                );

                // Setting the adapter replaces any earlier one, so each click on this button
                // rebuilds the menu from scratch.
                grid2.setAdapter(adapter);
                break;
            }
            case 2: {
                int i = AlterexShowSelectFragment.PLACEHOLDER_ID;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Favourites is sent as a sort choice through the view model rather than through
                // the sorting grid.
                fragment.getViewModel().onAction(new OnSortByClick(SortByType.FAVOURITES));
                break;
            }
            // The dialog is shown on the parent fragment manager under the tag
            // "SearchDialogFragment".
            default: {
                int i = AlterexShowSelectFragment.PLACEHOLDER_ID;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                (new AlterexSearchDialogFragment()).show(fragment.getParentFragmentManager(), "SearchDialogFragment");
                break;
            }
        }
    }
}
