package unnamed

import com.calrarex.domain.current_orders.Order

class LastRidesServiceImpl(
   val repository: OrderDataSource
) : OrderRepository {
    /**
     * Exceptions from fetchOrders come back as failure; errors that are not Exceptions still
     * propagate.
     */
    override suspend fun fetchLastRides(page: Int): Result<List<Order>> {
        return try {
            Result.success(repository.fetchOrders(page))
        } catch (error: Exception) {
            Result.failure(error)
        }
    }

    override fun updateOrder(value: Order) {
        repository.updateOrder(value)
    }
}
