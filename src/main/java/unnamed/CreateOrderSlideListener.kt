package unnamed

import android.animation.ValueAnimator
import com.calrarex.main.MainFragment

/**
 * Slides the order button: at 0 it sits endOffset below its place, at 1 it is in place.
 */
class CreateOrderSlideListener(private val fragment: MainFragment, private val endOffset: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The screen may have gone to another one meanwhile: there is no view to move.
        if (fragment.view == null) return
        val progress = animation.animatedValue as Float
        fragment.mainBinding.createOrder.translationY = endOffset * (1f - progress)
    }
}
