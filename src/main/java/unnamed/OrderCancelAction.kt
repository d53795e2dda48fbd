/*
 * Callback that passes an IncreasedCostAlertJob for the order to rw3.w, together with vw3.i of the
 * view model.
 */
package unnamed

import com.calrarex.domain.current_orders.Order

class OrderCancelAction(
    private val viewModel: MainViewModel,
    private val order: Order
) : Function0<Unit> {
    override fun invoke() {
        rw3.w(vw3.i(viewModel), null, null, IncreasedCostAlertJob(viewModel, order, null), 3)
    }
}
