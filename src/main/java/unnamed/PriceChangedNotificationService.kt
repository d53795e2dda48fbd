package unnamed

import com.calrarex.domain.current_orders.Order
import kotlinx.coroutines.flow.Flow

/**
 * Watches each change of a current order for a raised price and hands on, once per order, the
 * order whose price went up.
 */
interface PriceChangedNotificationService {
    suspend fun onOrderUpdate(order: Order)

    val getOrderChannel: Flow<Order>
}
