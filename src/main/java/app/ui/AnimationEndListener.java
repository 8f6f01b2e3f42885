/*
 * Adapts a Kotlin no-argument function to an Animator listener. Only the end callback runs it. The
 * other three callbacks only check that the animator argument is non-null, which throws otherwise.
 */
package app.ui;

import android.animation.Animator;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationEndListener implements Animator.AnimatorListener {
    public final Function0 endAction;

    public AnimationEndListener(Function0 endAction) {
        this.endAction = endAction;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // Animator.cancel also delivers onAnimationEnd after onAnimationCancel, so the action runs
        // for a canceled animation as well.
        this.endAction.invoke();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }
}
