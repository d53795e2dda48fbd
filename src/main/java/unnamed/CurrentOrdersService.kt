package unnamed

import com.calrarex.domain.current_orders.Order
import kotlinx.coroutines.flow.StateFlow

/**
 * The client's current orders.
 */
interface CurrentOrdersService {
    val orders: StateFlow<List<Order>>
}
