/*
 * Accessibility delegate whose mode picks the Material widget target it reports on: mode 1 a
 * MaterialButtonToggleGroup, mode 2 a CheckableImageButton, any other mode a
 * NavigationMenuItemView. Every node-info branch first lets the original delegate fill the node,
 * then adds fields read from the target. For mode 2 the checked state is also put on accessibility
 * events. The target must be of the type its mode expects, or the casts throw ClassCastException.
 */
package app.ui.widget;

import collectioninfo.CollectionItemInfos;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

import nodeinfo.NodeInfoWrapper;

import viewcompat.AccessibilityDelegateBase;

public final class ModeAccessibilityDelegate extends AccessibilityDelegateBase {
    public final int mode;
    /**
     * Cast on each call to the widget type that mode requires.
     */
    public final Object target;

    public ModeAccessibilityDelegate(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // viewcompat.AccessibilityDelegateBase
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            case 2:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                accessibilityEvent.setChecked(((CheckableImageButton) this.target).u);
                return;
            default:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }

    @Override // viewcompat.AccessibilityDelegateBase
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
        Object obj = this.target;
        int mode = this.mode;
        // originalDelegate, from the base class, fills the node with the standard view data before
        // each mode adds its own fields.
        View.AccessibilityDelegate accessibilityDelegate = this.originalDelegate;
        switch (mode) {
            case 1:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) obj;
                int defaultStyle = MaterialButtonToggleGroup.B;
                materialButtonToggleGroup.getClass();
                // Stays -1 when view is not a MaterialButton or is not a direct child of the
                // group.
                int position = -1;
                if (view instanceof MaterialButton) {
                    int childIndex = 0;
                    int visibleIndex = 0;
                    // Counts only earlier children that are MaterialButtons and pass c(index), so
                    // other children do not shift the position; e.g. if child 1 fails c, the
                    // button at child 2 gets position 1.
                    while (true) {
                        if (childIndex >= materialButtonToggleGroup.getChildCount()) {
                            break;
                        }
                        if (materialButtonToggleGroup.getChildAt(childIndex) == view) {
                            position = visibleIndex;
                            break;
                        } else {
                            if ((materialButtonToggleGroup.getChildAt(childIndex) instanceof MaterialButton) && materialButtonToggleGroup.c(childIndex)) {
                                visibleIndex++;
                            }
                            childIndex++;
                        }
                    }
                }
                // Casts view to MaterialButton regardless of the check above, so mode 1 expects
                // only MaterialButton views.
                nodeInfo.setCollectionItemInfo(CollectionItemInfos.obtain(0, 1, position, 1, ((MaterialButton) view).F));
                return;
            case 2:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                CheckableImageButton checkableImageButton = (CheckableImageButton) obj;
                accessibilityNodeInfo.setCheckable(checkableImageButton.v);
                accessibilityNodeInfo.setChecked(checkableImageButton.u);
                return;
            default:
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                // Non-1, non-2 modes set only checkable, leaving checked state to the original
                // delegate.
                accessibilityNodeInfo.setCheckable(((NavigationMenuItemView) obj).O);
                return;
        }
    }
}
