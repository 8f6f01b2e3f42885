/*
 * Moves a view so its top sits targetTopOffset pixels from its recorded layout top and its left
 * returns to the recorded layout left.
 */
package app.ui.widget;

import android.view.View;

import viewcompat.ViewHelpers;

import java.util.WeakHashMap;

public final class ViewOffsetHelper {
    public int layoutTop;
    public int layoutLeft;
    public int targetTopOffset;
    public final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        View view = this.view;
        // Subtracts any offset already applied, e.g. layoutTop 100, current top 110, target 20
        // gives 10, moving the top to 120.
        int offset = this.targetTopOffset - (view.getTop() - this.layoutTop);
        WeakHashMap viewMap = ViewHelpers.viewMap;
        view.offsetTopAndBottom(offset);
        view.offsetLeftAndRight(0 - (view.getLeft() - this.layoutLeft));
    }
}
