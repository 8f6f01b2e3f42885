/*
 * Runs view changes on ControlsLayoutManager when a controls animation starts or ends, with kind,
 * fixed at construction, choosing the change. On start, kinds 0 and 1 restart the time bar's V
 * toward 0 or 1 outside minimal mode, kind 1 also makes the controls visible, kinds 2 and 3 set UX
 * state 4, kind 4 reveals the extra controls panel and higher kinds show the basic controls. On
 * end, kind 0 hides the controls, kinds 2 and 3 set UX state 0, kinds 4 and 5 hide the basic or
 * extra panel, and other kinds fall to the adapter.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.media3.ui.DefaultTimeBar;

public final class ControlAnimatorListener extends AnimatorListenerAdapter {

    public final int kind;

    public final ControlsLayoutManager controller;

    public ControlAnimatorListener(ControlsLayoutManager controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (kind) {
            case 0:
                View durationView = controller.timeBar;
                // Only a DefaultTimeBar outside minimal mode is touched; V is cancelled if already
                // started, then given float values from W to 0 and a 250 ms duration, and started
                // again.
                if (durationView instanceof DefaultTimeBar && !controller.isMinimalMode) {
                    DefaultTimeBar durationDtb = (DefaultTimeBar) durationView;
                    if (durationDtb.V.isStarted()) {
                        durationDtb.V.cancel();
                    }
                    durationDtb.V.setFloatValues(durationDtb.W, 0);
                    durationDtb.V.setDuration(250);
                    durationDtb.V.start();
                }
                break;
            case 1:
                if (controller.controlsBackground != null) {
                    controller.controlsBackground.setVisibility(View.VISIBLE);
                }
                if (controller.centerControls != null) {
                    controller.centerControls.setVisibility(View.VISIBLE);
                }
                if (controller.minimalControls != null) {
                    // Minimal controls become visible only in minimal mode; otherwise they are
                    // INVISIBLE, which still keeps their layout space.
                    controller.minimalControls.setVisibility(
                            controller.isMinimalMode ? View.VISIBLE : View.INVISIBLE);
                }

                View view = controller.timeBar;
                if (view instanceof DefaultTimeBar && !controller.isMinimalMode) {
                    DefaultTimeBar durationViewDtb = (DefaultTimeBar) view;
                    if (durationViewDtb.V.isStarted()) {
                        durationViewDtb.V.cancel();
                    }
                    // Same restart as kind 0 but toward 1.0, with a0 cleared first.
                    durationViewDtb.a0 = false;
                    durationViewDtb.V.setFloatValues(durationViewDtb.W, 1.0f);
                    durationViewDtb.V.setDuration(250);
                    durationViewDtb.V.start();
                }
                break;
            case 2:
                controller.setUxState(4);
                break;
            case 3:
                controller.setUxState(4);
                break;
            case 4:
                if (controller.extraControlsScrollView != null) {
                    controller.extraControlsScrollView.setVisibility(View.VISIBLE);
                    View hint = controller.extraControlsScrollView;
                    // The panel is shifted right by its own width and scrolled to that width
                    // before the animation runs; with a width of 300 both values are 300.
                    hint.setTranslationX(hint.getWidth());
                    hint.scrollTo(hint.getWidth(), 0);
                }
                break;
            default:
                if (controller.basicControls != null) {
                    controller.basicControls.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0:
                if (controller.controlsBackground != null) {
                    controller.controlsBackground.setVisibility(View.INVISIBLE);
                }
                if (controller.centerControls != null) {
                    controller.centerControls.setVisibility(View.INVISIBLE);
                }
                if (controller.minimalControls != null) {
                    controller.minimalControls.setVisibility(View.INVISIBLE);
                }
                break;
            // Kinds 1 and 6 or above reach the adapter's empty default; the label's position among
            // the cases does not change which kinds reach it.
            default:
                super.onAnimationEnd(animation);
                break;
            case 2:
                controller.setUxState(0);
                break;
            case 3:
                controller.setUxState(0);
                break;
            case 4:
                if (controller.basicControls != null) {
                    controller.basicControls.setVisibility(View.INVISIBLE);
                }
                break;
            case 5:
                if (controller.extraControlsScrollView != null) {
                    controller.extraControlsScrollView.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }
}
