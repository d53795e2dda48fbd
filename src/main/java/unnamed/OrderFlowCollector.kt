/*
 * Sends every order update to an OrdersAnimationCollector for the fragment, suspending until the
 * flow ends or is cancelled.
 */
package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

suspend fun OrderFlowCollector(
    ordersFlow: Flow<MainViewModel.Action.OrderUpdate>,
    fragment: MainFragment
)
{
    ordersFlow.collect(OrdersAnimationCollector(fragment))
}
