package unnamed

import android.animation.ValueAnimator
import com.calrarex.main.order_view.impl.OrderViewImpl

/** Moves the card's search progress bar with [animator] (0..1000) while a car is searched for. */
class LinearProgressBarAnimator(val view: OrderViewImpl) {
    var animator: ValueAnimator? = null

    fun onAnimationUpdate(animation: ValueAnimator) {
        view.binding.horizontalProgress.progress = animation.animatedValue as Int
    }
}
