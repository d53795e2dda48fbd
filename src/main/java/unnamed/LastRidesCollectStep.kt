package unnamed

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LastRidesCollectStep(
    private val flow: Flow<PagingData<LastRideItem>>,
    private val adapter: LastRidesAdapter
) {
    suspend fun invokeSuspend() {
        // Each emitted PagingData goes to the adapter; collect returns only when the flow
        // completes or is cancelled.
        flow.collect(LastRidesItemCollector(adapter))
    }

    private class LastRidesItemCollector(
        private val adapter: LastRidesAdapter
    ) : FlowCollector<PagingData<LastRideItem>> {
        override suspend fun emit(value: PagingData<LastRideItem>) {
            adapter.submitData(value)
        }
    }
}
