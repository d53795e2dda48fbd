/*
 * Picks its result by kind. Kind 0 builds settings for an OrderViewImpl, and any other kind runs a
 * PaymentMethodsViewImpl's bonuses click, if one is set.
 */
package unnamed

import android.view.ViewGroup
import com.calrarex.main.order_view.impl.OrderViewImpl
import com.calrarex.payments.methodselector.PaymentMethodsViewImpl

class OrderViewFactory(
    private val view: ViewGroup,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> {
            // A view of the wrong type for its kind throws ClassCastException.
            val order = view as OrderViewImpl
            OrderViewSettings(
                order,
                order.settingsService,
            )
        }
        else -> {
            (view as PaymentMethodsViewImpl).bonusesClick?.invoke()
            Unit
        }
    }
}
