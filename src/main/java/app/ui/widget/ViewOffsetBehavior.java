/*
 * Coordinator behavior that lets the parent lay out the child, then re-applies a stored offset
 * through a ViewOffsetHelper created on first layout. After each layout the helper records the
 * child's new top and left as its base and reapplies its target top offset. A nonzero
 * pendingTopOffset set before a layout becomes the new target then and is cleared, so it applies
 * once.
 */
package app.ui.widget;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import coordinator.LayoutBehavior;

public abstract class ViewOffsetBehavior extends LayoutBehavior {
    public ViewOffsetHelper offsetHelper;
    public int pendingTopOffset = 0;

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(int i) {
    }

    @Override // coordinator.LayoutBehavior
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        if (this.offsetHelper == null) {
            this.offsetHelper = new ViewOffsetHelper(child);
        }
        ViewOffsetHelper viewOffsetHelper = this.offsetHelper;
        View view = viewOffsetHelper.view;
        // Capturing top and left after layoutChild measures offsets from the fresh layout
        // position, so an offset survives relayout.
        viewOffsetHelper.layoutTop = view.getTop();
        viewOffsetHelper.layoutLeft = view.getLeft();
        this.offsetHelper.applyOffsets();
        int i = this.pendingTopOffset;
        if (i != 0) {
            ViewOffsetHelper viewOffsetHelper2 = this.offsetHelper;
            // Skips a second applyOffsets when the target already matches.
            if (viewOffsetHelper2.targetTopOffset != i) {
                viewOffsetHelper2.targetTopOffset = i;
                viewOffsetHelper2.applyOffsets();
            }
            this.pendingTopOffset = 0;
        }
        return true;
    }

    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.q(child, layoutDirection);
    }
}
