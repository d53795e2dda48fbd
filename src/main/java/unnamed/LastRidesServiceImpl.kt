/*
 * Repository over an OrderDataSource. fetchOrders turns any Exception from a page fetch into a
 * failure Result through toFailureResult, and updateOrder passes straight through.
 */
package unnamed

import com.calrarex.domain.current_orders.Order

class LastRidesServiceImpl(
   val repository: OrderDataSource
) : OrderRepository {
    override suspend fun fetchOrders(page: Int): Result<List<Order>> {
        return try {
            Result.success(repository.fetchOrders(page))
        } catch (error: Exception) {
            error.toFailureResult()
        }
    }

    override fun updateOrder(value: Order) {
        repository.updateOrder(value)
    }
}
