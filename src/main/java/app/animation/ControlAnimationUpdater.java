/*
 * Receives each frame of a controls animation and applies the current value to
 * ControlsLayoutManager, with kind, fixed at construction, choosing the effect. Kinds 0 and 1
 * forward the value to animateOverflow; every other kind sets it as the alpha of the controls
 * background, center controls and minimal controls views.
 */
package app.animation;

import android.animation.ValueAnimator;

public final class ControlAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;

    public final ControlsLayoutManager controller;

    public ControlAnimationUpdater(ControlsLayoutManager controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator showAnimation) {
        switch (kind) {
            case 0:
                // The animator must produce Float values, or the cast throws ClassCastException.
                controller.animateOverflow((Float) (showAnimation.getAnimatedValue()));
                break;
            case 1:
                controller.animateOverflow((Float) (showAnimation.getAnimatedValue()));
                break;
            case 2:
                float animatedValue = (float) showAnimation.getAnimatedValue();
                // Each view is updated only when the controller holds it, so absent views are
                // skipped.
                if (controller.controlsBackground != null) {
                    controller.controlsBackground.setAlpha(animatedValue);
                }
                if (controller.centerControls != null) {
                    controller.centerControls.setAlpha(animatedValue);
                }
                if (controller.minimalControls != null) {
                    controller.minimalControls.setAlpha(animatedValue);
                }
                break;
            default:
                // Same alpha update as case 2, so any kind above 2 fades the same three views.
                float animatedValue2 = (float) showAnimation.getAnimatedValue();
                if (controller.controlsBackground != null) {
                    controller.controlsBackground.setAlpha(animatedValue2);
                }
                if (controller.centerControls != null) {
                    controller.centerControls.setAlpha(animatedValue2);
                }
                if (controller.minimalControls != null) {
                    controller.minimalControls.setAlpha(animatedValue2);
                }
                break;
        }
    }
}
