package unnamed

import android.animation.ValueAnimator
import com.calrarex.main.MainFragment

/**
 * Applies the pickup card's show or hide animation: the "translation", "alpha" and "scale" values
 * the animator carries. Kind is the listener's place among the screen's animator listeners.
 */
class FirstPointAnimatorListener(private val fragment: MainFragment, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The screen may have gone to another one meanwhile: there is no view to move.
        if (fragment.view == null) return
        val view = fragment.mainBinding.firstPointView
        view.translationX = animation.getAnimatedValue("translation") as Float
        view.alpha = animation.getAnimatedValue("alpha") as Float
        val scale = animation.getAnimatedValue("scale") as Float
        view.scaleX = scale
        view.scaleY = scale
    }
}
