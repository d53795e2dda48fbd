package unnamed

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import com.calrarex.main.order_view.impl.OrderViewImpl

/** Pulses the card's change-price icon, the tip that raising the price finds a car sooner. */
class IncreasedCostTipAnimation(private val view: OrderViewImpl) {
    val animator: ValueAnimator by lazy {
        ObjectAnimator.ofPropertyValuesHolder(
            view.binding.changePrice.fab,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f),
        ).apply {
            duration = 500L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }
    }
}
