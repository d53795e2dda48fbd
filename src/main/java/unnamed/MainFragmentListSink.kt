/*
 * Forwards each emitted list of nullable OrderSetupItem entries, unchanged, to the fragment's
 * orderStatusTracker.updateItems.
 */
package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.FlowCollector

internal class MainFragmentListSink(
    private val mainFragment: MainFragment
) : FlowCollector<List<OrderSetupItem?>> {
    override suspend fun emit(value: List<OrderSetupItem?>) {
        mainFragment.orderStatusTracker.updateItems(value)
    }
}
