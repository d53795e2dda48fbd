/*
 * Copies each animated value into the Y translation of the animator's target view, skipping frames
 * where that view is null.
 */
package unnamed

import android.animation.ValueAnimator

class TranslationUpdateListener(private val translationAnimator: TranslationAnimator) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val view = translationAnimator.targetView()
        if (view != null) {
            val translationValue = animation.animatedValue as Float
            view.translationY = translationValue
        }
    }
}
