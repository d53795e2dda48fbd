/*
 * Applies each animation frame's value to the view's horizontal and vertical scale together;
 * animatedValue must be a Float or the cast throws.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View

class ViewScaleListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        view.scaleX = value
        view.scaleY = value
    }
}
