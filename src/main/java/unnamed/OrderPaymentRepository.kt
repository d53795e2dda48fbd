package unnamed

import com.calrarex.domain.current_orders.Order

interface OrderPaymentRepository : Repository {

    /**
     * CancelOrderAction is the only OrderAction, and it carries no data.
     */
    sealed class OrderAction : RepositoryAction {
        object CancelOrderAction : OrderAction()
    }

    /** Why no price is calculated: the order can't be priced now. */
    sealed class Failure : ErrorCause {
        object Unavailable : Failure()
    }

    suspend fun calculatePrice(order: Order): Result<PriceCalculation>
    fun setLoading(value: Boolean)
}
