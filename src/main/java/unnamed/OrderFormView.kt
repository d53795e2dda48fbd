/*
 * Declares what an order form screen offers on top of BaseView. Callers pass it click handlers as
 * plain lambdas, switch enabled and progress flags on and off, and push display values into it
 * through setters, such as HTML entrance text, a pre-order date that may be null, the order status
 * and the route length and time.
 */
package unnamed

import com.calrarex.domain.current_orders.OrderStatus
import java.time.LocalDateTime

interface OrderFormView : BaseView {
    val pointVisibility: Int
    fun setEntranceClickListener(listener: () -> Unit)
    fun setEntranceEnabled(enabled: Boolean)
    fun setFirstPointClickListener(listener: () -> Unit)
    fun setSecondPointClickListener(listener: () -> Unit)
    fun setCalculatePriceProgress(progress: Boolean)
    fun setEntrance(htmlText: String)
    fun setDatePreOrder(date: LocalDateTime?)
    fun setInCurrentOrders(value: Boolean)
    fun setSelectedOrderStatus(status: OrderStatus)
    fun setAddNewAddressClickListener(listener: () -> Unit)
    fun setRouteLength(value: Double)
    fun setRouteTime(value: Int?)
}
