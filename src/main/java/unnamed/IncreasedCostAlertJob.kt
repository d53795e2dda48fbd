/*
 * Suspending job that, on the jt0.d context, reads the "expensive" string and sends it with the
 * order through the view model's increasedCostSender.
 */
package unnamed

import com.calrarex.domain.current_orders.Order
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class IncreasedCostAlertJob(
    private val viewModelRef: MainViewModel,
    private val order: Order
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(jt0.d) {
            val s = getMainKey().getString("expensive")
            viewModelRef.increasedCostSender.sendAlert(order, s, "")
        }
    }
}
