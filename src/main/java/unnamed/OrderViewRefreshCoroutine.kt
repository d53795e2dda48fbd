/*
 * Suspending event handler that ignores the event it receives and refreshes the order view's
 * increased-cost tip on every call.
 */
package unnamed

import com.calrarex.main.order_view.impl.OrderViewImpl

internal class OrderViewRefreshCoroutine(
    val orderView: OrderViewImpl
) : suspend (OrderViewEvent) -> Unit {

    override suspend fun invoke(event: OrderViewEvent) {
        orderView.updateIncreasedCostTip()
    }
}
