package unnamed

import com.calrarex.domain.current_orders.Order

interface OrderPaymentRepository : Repository {

    /**
     * CancelOrderAction is the only OrderAction, and it carries no data.
     */
    sealed class OrderAction : RepositoryAction {
        object CancelOrderAction : OrderAction()
    }

    suspend fun calculatePrice(order: Order): Result<PriceCalculation>
    fun setLoading(value: Boolean)
}
