package ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Animator step of a menu item's size: kind 0 sets the width, kind 1 the height, in px; kind 2
 * sets a text view's text size, in sp.
 */
public final class SizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int kind;

    public SizeUpdateListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 2) {
            ((TextView) view).setTextSize(2, (Float) animation.getAnimatedValue());
            return;
        }
        int value = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (kind == 0) {
            params.width = value;
        } else {
            params.height = value;
        }
        // Setting the params again requests the relayout; changing the field alone does not.
        view.setLayoutParams(params);
    }
}
