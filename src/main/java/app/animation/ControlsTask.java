/*
 * Runs one deferred step of the player controls layout on ControlsLayoutManager, with kind, fixed
 * at construction, choosing the step. Kinds 0 to 4 show all bars, start one of three hide
 * animators or set UX state 2, and kind 3 also schedules hideProgressBarRunnable 2000 ms later.
 * Kind 5 applies minimal mode to the minimal controls, the time bar and the shown buttons. Any
 * higher kind redistributes buttons between the basic and extra control rows so the basic row fits
 * the control view's width.
 */
package app.animation;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.R;

import java.util.ArrayList;
import java.util.List;

public final class ControlsTask implements Runnable {

    public final int kind;

    public final ControlsLayoutManager controller;

    public ControlsTask(ControlsLayoutManager controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                controller.showAllBars();
                break;
            case 1:
                controller.hideAllBarsAnimator.start();
                break;
            case 2:
                controller.hideProgressBarAnimator.start();
                break;
            case 3:
                controller.hideMainBarAnimator.start();
                // The progress bar hide is queued 2000 ms after the main bar hide starts, so the
                // two hides are staggered.
                controller.postDelayedRunnable(2000L, controller.hideProgressBarRunnable);
                break;
            case 4:
                controller.setUxState(2);
                break;
            case 5:
                if (controller.minimalControls != null) {
                    controller.minimalControls.setVisibility(controller.isMinimalMode ? View.VISIBLE : View.INVISIBLE);
                }
                View durationView = controller.timeBar;
                if (durationView != null) {
                    Resources res = controller.controlView.getResources();
                    // The library's default bottom margin applies outside minimal mode; minimal
                    // mode uses 0.
                    int defaultBottomMargin = res.getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom);
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) durationView.getLayoutParams();
                    // Null layout params leave the margin unchanged; params that are not
                    // MarginLayoutParams would already have thrown ClassCastException at the cast
                    // above.
                    if (lp != null) {
                        lp.bottomMargin = controller.isMinimalMode ? 0 : defaultBottomMargin;
                        durationView.setLayoutParams(lp);
                    }

                    if (durationView instanceof DefaultTimeBar) {
                        DefaultTimeBar durationDtb = (DefaultTimeBar) durationView;
                        Rect seekBounds = durationDtb.r;

                        // Minimal mode takes precedence over uxState; uxState 1 and other states
                        // clear a0 and set W to 0 or 1, uxState 3 leaves the bar as it is, and
                        // each changed case cancels a started V first and redraws only the r
                        // bounds.
                        if (controller.isMinimalMode) {
                            if (durationDtb.V.isStarted()) {
                                durationDtb.V.cancel();
                            }
                            durationDtb.a0 = true;
                            durationDtb.W = 0;
                            durationDtb.invalidate(seekBounds);
                        } else if (controller.uxState == 1) {
                            if (durationDtb.V.isStarted()) {
                                durationDtb.V.cancel();
                            }
                            durationDtb.a0 = false;
                            durationDtb.W = 0;
                            durationDtb.invalidate(seekBounds);
                        } else if (controller.uxState == 3) {
                        } else {
                            if (durationDtb.V.isStarted()) {
                                durationDtb.V.cancel();
                            }
                            durationDtb.a0 = false;
                            durationDtb.W = 1;
                            durationDtb.invalidate(seekBounds);
                        }
                    }
                }

                ArrayList<View> views = controller.shownButtons;
                for (View v : views) {
                    // Buttons for which shouldHideInMinimalMode is true become INVISIBLE in
                    // minimal mode; all others are VISIBLE.
                    v.setVisibility(controller.isMinimalMode && ControlsLayoutManager.shouldHideInMinimalMode(v) ? View.INVISIBLE : View.VISIBLE);
                }
                break;
            default:
                if (controller.basicControls != null && controller.extraControls != null) {
                    View layout = controller.controlView;
                    // Available width excludes horizontal padding; for example a 1000 px view with
                    // 24 px padding on each side leaves 952.
                    int width = layout.getWidth()
                            - layout.getPaddingLeft()
                            - layout.getPaddingRight();

                    ViewGroup secondaryControls = controller.extraControls;
                    // Moves every extra child except the last back to the front of the basic row,
                    // taking the second-to-last each time and inserting at 0, so extra children a,
                    // b, c before the kept last child end up as a, b, c at the start of basic.
                    while (secondaryControls.getChildCount() > 1) {
                        View viewToMove = secondaryControls.getChildAt(secondaryControls.getChildCount() - 2);
                        secondaryControls.removeViewAt(secondaryControls.getChildCount() - 2);
                        controller.basicControls.addView(viewToMove, 0);
                    }

                    // The overflow button starts hidden and is shown again only if the row
                    // overflows.
                    View overflowButton = controller.overflowShowButton;
                    if (overflowButton != null) {
                        overflowButton.setVisibility(View.GONE);
                    }

                    // Required width counts the time view and every basic child except the last,
                    // each with margins.
                    int requiredWidth = ControlsLayoutManager.getWidthWithMargins(controller.timeView);
                    for (int i = 0; i < controller.basicControls.getChildCount() - 1; i++) {
                        requiredWidth += ControlsLayoutManager.getWidthWithMargins(controller.basicControls.getChildAt(i));
                    }

                    if (requiredWidth > width) {
                        if (overflowButton != null) {
                            overflowButton.setVisibility(View.VISIBLE);
                            requiredWidth += ControlsLayoutManager.getWidthWithMargins(overflowButton);
                        }

                        // Children are taken from the front until the total fits; for example with
                        // width 500, time view 100, four 120 px children before the last and a 60
                        // px overflow button, 640 drops to 520 then 400, so two children move.
                        List<View> viewsToMove = new ArrayList<>();
                        for (int i = 0; i < controller.basicControls.getChildCount() - 1; i++) {
                            View child = controller.basicControls.getChildAt(i);
                            requiredWidth -= ControlsLayoutManager.getWidthWithMargins(child);
                            viewsToMove.add(child);
                            if (requiredWidth <= width) {
                                break;
                            }
                        }

                        if (!viewsToMove.isEmpty()) {
                            controller.basicControls.removeViews(0, viewsToMove.size());

                            for (int i = 0; i < viewsToMove.size(); i++) {
                                // Each moved view goes just before the extra row's last child,
                                // keeping their original order.
                                int index = secondaryControls.getChildCount() - 1;
                                secondaryControls.addView(viewsToMove.get(i), index);
                            }
                        }
                    } else if (controller.extraControlsScrollView != null
                            && controller.extraControlsScrollView.getVisibility() == View.VISIBLE) {
                        // When everything fits and the extra panel is visible, the hide animator
                        // starts unless it is already running. The show animator is cancelled
                        // first.
                        if (!controller.overflowHideAnimator.isStarted()) {
                            controller.overflowShowAnimator.cancel();
                            controller.overflowHideAnimator.start();
                        }
                    }
                }
                break;
        }
    }
}
