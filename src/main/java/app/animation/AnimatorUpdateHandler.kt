/*
 * Sends each animation frame's float value to a target chosen by tag: tag 0 a DefaultTimeBar that
 * is then redrawn, tag 1 a TextView's text size, any other tag a FadeDelegate's view alpha.
 */
package app.animation

import android.animation.ValueAnimator
import android.widget.TextView
import androidx.media3.ui.DefaultTimeBar
import fade.FadeDelegate

class AnimatorUpdateHandler (private val tag: Int, private val target: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (tag) {
            0 -> {
                val value = animation.animatedValue as Float
                val tb = target as androidx.media3.ui.DefaultTimeBar
                tb.W = value
                tb.invalidate(tb.r)
            }
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the animated value is a text size in scaled
            // pixels.
            1 -> (target as TextView).setTextSize(2, animation.animatedValue as Float)
            else -> {
                val h = target as FadeDelegate
                h.fadeView.alpha = animation.animatedValue as Float
            }
        }
    }
}
