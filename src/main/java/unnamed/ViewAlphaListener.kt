package unnamed

import android.animation.ValueAnimator
import android.view.View

/**
 * Sets the view's alpha to the animated value. The animator must produce Float values.
 */
class ViewAlphaListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.alpha = animation.animatedValue as Float
    }
}
