/*
 * Vertical drag handling for a coordinator behavior, following one active pointer by id.
 * onInterceptTouchEvent claims the gesture once an ongoing drag moves past the touch slop.
 * onTouchEvent tracks the last y, hands off to another pointer when the active one lifts, and
 * clears drag state on cancel. The two callbacks share dragging, activePointerId (-1 means none),
 * lastTouchY and an optional VelocityTracker, which is fed events where present.
 */
package app.ui.widget;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import diagnostics.DiagnosticsLogger;

public abstract class VerticalDragBehavior extends ViewOffsetBehavior {
    public boolean dragging;
    public int activePointerId;
    public int lastTouchY;
    public int touchSlop;
    public VelocityTracker velocityTracker;

    @Override // coordinator.LayoutBehavior
    public final boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        // A negative slop is read lazily from the parent's ViewConfiguration on the first
        // intercept and cached.
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }
        // Action 2 is ACTION_MOVE: while dragging, intercept once the active pointer has moved
        // more than touchSlop pixels from lastTouchY, e.g. slop 8, last 100 and y 109 intercepts
        // and stores 109.
        if (ev.getActionMasked() == 2 && this.dragging) {
            int i = this.activePointerId;
            // No active pointer, or one no longer present in this event, means nothing to measure.
            if (i == -1) {
                return false;
            }
            int pointerIndex = ev.findPointerIndex(i);
            if (pointerIndex == -1) {
                return false;
            }
            int y = (int) ev.getY(pointerIndex);
            if (Math.abs(y - this.lastTouchY) > this.touchSlop) {
                this.lastTouchY = y;
                return true;
            }
        }
        // Action 0 is ACTION_DOWN, which clears the active pointer before notifying
        // DiagnosticsLogger.
        if (ev.getActionMasked() == 0) {
            this.activePointerId = -1;
            ev.getX();
            ev.getY();
            DiagnosticsLogger.onDragStart(child);
            throw null;
        } else {
            VelocityTracker velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.addMovement(ev);
            }
        }
        return false;
    }

    @Override // coordinator.LayoutBehavior
    public final boolean onTouchEvent(View child, MotionEvent ev) {
        int actionMasked = ev.getActionMasked();
        // Default index for the pointer that takes over when another lifts.
        int pointerIndex = 1;
        // Breaking out of this block skips resetting the drag state.
        skipReset: {
            // Action codes: 1 ACTION_UP, 2 ACTION_MOVE, 3 ACTION_CANCEL, 6 ACTION_POINTER_UP.
            if (actionMasked != 1) {
                if (actionMasked == 2) {
                    int activeIndex = ev.findPointerIndex(this.activePointerId);
                    if (activeIndex != -1) {
                        this.lastTouchY = (int) ev.getY(activeIndex);
                        DiagnosticsLogger.onDrag(child);
                        throw null;
                    }
                    // Move events that lack the active pointer are not consumed.
                    return false;
                }
                if (actionMasked != 3) {
                    if (actionMasked != 6) {
                        break skipReset;
                    }
                    // The new active pointer is index 0 unless index 0 is the one lifting, in
                    // which case index 1 takes over.
                    if (ev.getActionIndex() != 0) {
                        pointerIndex = 0;
                    }
                    this.activePointerId = ev.getPointerId(pointerIndex);
                    // Adding 0.5 before truncation rounds a non-negative y to the nearest pixel.
                    this.lastTouchY = (int) (ev.getY(pointerIndex) + 0.5f);
                    break skipReset;
                }
            } else {
                VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    this.velocityTracker.computeCurrentVelocity(1000);
                    this.velocityTracker.getYVelocity(this.activePointerId);
                    DiagnosticsLogger.onDrag(child);
                    throw null;
                }
            }
            // Reached on ACTION_CANCEL, or ACTION_UP with no tracker: ends the drag and recycles
            // the tracker so a stale one is not reused.
            this.dragging = false;
            this.activePointerId = -1;
            VelocityTracker velocityTracker2 = this.velocityTracker;
            if (velocityTracker2 != null) {
                velocityTracker2.recycle();
                this.velocityTracker = null;
            }
        }
        // Paths that skip the reset still feed the event to any tracker and report whether a drag
        // is in progress.
        VelocityTracker velocityTracker3 = this.velocityTracker;
        if (velocityTracker3 != null) {
            velocityTracker3.addMovement(ev);
        }
        return this.dragging;
    }

    public VerticalDragBehavior() {
    }

    public VerticalDragBehavior(int i) {
        super(i);
    }
}
