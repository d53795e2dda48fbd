package unnamed

import com.calrarex.domain.current_orders.Order

/**
 * Plays the sound of an order's new status (a car found, a car arrived) once per order, as each
 * change of the order arrives.
 */
interface OrderSoundsPlayer {
    fun onOrderUpdate(order: Order)
}
