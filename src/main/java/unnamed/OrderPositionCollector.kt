/*
 * Reacts to each selected order position by cancelling the fragment's previous order observer. For
 * a valid position whose order has a flow, it launches a new observer in the view lifecycle scope
 * and keeps that job for later cancellation.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.calrarex.main.MainFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class OrderPositionCollector(private val mainFragment: MainFragment): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val position = value
        with(mainFragment) {
            autoHideJob?.cancel()
            if (position >= 0) {
                Logger.log("Current selected order position $position")
                var job: Job? = null
                val orderFlow = with(viewModel.ordersState()) {
                    orders.value.getOrNull(position)
                }?.orderFlow
                if (orderFlow != null) {
                    job = viewLifecycleOwner.lifecycleScope.launch {
                        observeSelectedOrder(
                            minState = Lifecycle.State.STARTED,
                            flow = orderFlow,
                            mainFragment = mainFragment
                        )
                    }
                }
                // Stays null when the position is past the list end or the order has no flow.
                autoHideJob = job
            }
        }
    }
}
