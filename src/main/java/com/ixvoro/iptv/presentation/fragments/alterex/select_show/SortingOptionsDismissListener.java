package com.ixvoro.iptv.presentation.fragments.alterex.select_show;

import androidx.appcompat.widget.AppCompatButton;
import androidx.leanback.widget.VerticalGridView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Closes the sort-by grid of the show-select screen and brings back the buttons hidden while it
 * was open.
 */
public final class SortingOptionsDismissListener implements Function0<Unit> {
    public final VerticalGridView grid;
    public final AppCompatButton displayButton;
    public final AppCompatButton sortingButton;

    public SortingOptionsDismissListener(VerticalGridView grid, AppCompatButton displayButton, AppCompatButton sortingButton) {
        this.grid = grid;
        this.displayButton = displayButton;
        this.sortingButton = sortingButton;
    }

    @Override
    public Unit invoke() {
        // Hides the grid (8 is View.GONE) and shows the display button again (0 is View.VISIBLE).
        grid.setVisibility(8);
        displayButton.setVisibility(0);
        // Focus moves to the sort button after the grid is gone, so it never rests on a hidden
        // view.
        sortingButton.requestFocus();
        return Unit.INSTANCE;
    }
}
