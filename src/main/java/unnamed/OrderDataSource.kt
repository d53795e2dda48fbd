package unnamed

import com.calrarex.domain.current_orders.Order

/**
 * Where past orders come from, a page at a time; a failed load throws, and
 * [LastRidesServiceImpl] turns that into a failed [Result].
 */
interface OrderDataSource {
    suspend fun fetchOrders(page: Int): List<Order>
    fun updateOrder(value: Order)
}
