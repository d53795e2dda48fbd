/*
 * Holds an order view together with a nullable ValueAnimator slot, which starts out empty.
 */
package unnamed

import android.animation.ValueAnimator
import com.calrarex.main.order_view.impl.OrderViewImpl

internal class OrderViewAnimationController(private val view: OrderViewImpl) {
    private var animator: ValueAnimator? = null
}
