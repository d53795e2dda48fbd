package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calrarex.domain.current_orders.Order
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The last rides list: the pager the list loads from, the rides loaded so far (by id, for opening
 * one), and the orders changed while the list is shown (a rating), which the list redraws.
 */
class LastRidesViewModel(
    private val orderRepository: OrderRepository,
    val pager: LastRidesPager,
) : ViewModel() {

    private val loaded = HashMap<Int, Order>()

    private val updates = MutableSharedFlow<Order>(extraBufferCapacity = 8)

    val orderUpdates: SharedFlow<Order> = updates

    /** Remembers a ride the list shows. */
    fun onLoaded(order: Order) {
        loaded[order.id] = order
    }

    /** The shown ride with this id, or null. */
    fun order(id: Int): Order? = loaded[id]

    /** Keeps the changed order in the history and redraws its row. */
    fun updateOrder(order: Order) {
        loaded[order.id] = order
        orderRepository.updateOrder(order)
        updates.tryEmit(order)
    }

    class Factory(
        private val orderRepository: OrderRepository,
        private val pager: LastRidesPager,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = LastRidesViewModel(orderRepository, pager) as T
    }
}
