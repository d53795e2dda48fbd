/*
 * Declares fetching a given count of orders and updating one order.
 */
package unnamed

import com.calrarex.domain.current_orders.Order

interface OrderRepository {
	suspend fun fetchOrders(count: Int): Result<List<Order>>
	fun updateOrder(order: Order)

}
