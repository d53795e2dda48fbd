/*
 * Feeds paging data from the flow into the adapter while the fragment view lifecycle is at least
 * minState, cancelling collection below that state and restarting it on return.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

internal class LastRidesAdapterCollector(
    private val fragment: Fragment,
    private val minState: Lifecycle.State,
    private val flow: Flow<PagingData<LastRideItem>>,
    private val adapter: LastRidesAdapter
) {
    suspend fun collectWhenStarted() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(minState) {
            LastRidesCollectStep(flow, adapter).invokeSuspend()
        }
    }
}
