/*
 * Turns an Order into a LastRideItem. create makes a fresh instance holding the order, and invoke
 * calls create and then invokeSuspend. Calling invokeSuspend on an instance whose order was never
 * set throws, because order is lateinit.
 */
package unnamed

import com.calrarex.domain.current_orders.Order

class LastRideMapping(
    private val viewModel: LastRidesViewModel
) {
    fun create(order: Order): LastRideMapping {
        return LastRideMapping(viewModel).also { it.order = order }
    }

    suspend operator fun invoke(order: Order) = create(order).invokeSuspend()

    lateinit var order: Order

    /**
     * A missing driver or car, or a null date, becomes a null field. Dates use the pattern d.M.yy
     * HH:mm. The twelfth argument is always 0.0, and the price is passed as its value's string
     * form.
     */
    suspend fun invokeSuspend(): LastRideItem = order.let { order ->
        LastRideItem(
            order.id,
            order.driver?.id,
            order.creationDate?.formatLocalDateTime("d.M.yy HH:mm"),
            order.startedAt?.formatLocalDateTime("d.M.yy HH:mm"),
            order.finishedAt?.formatLocalDateTime("d.M.yy HH:mm"),
            order.driver?.name,
            order.driver?.phone,
            order.driver?.photo,
            order.driver?.car?.model,
            order.driver?.car?.color,
            order.driver?.car?.plateNumber,
            0.0,
            order.price.value.toString(),
            order.points,
            order.rating.score,
            order.rating.comment,
            order.description
        )
    }
}
