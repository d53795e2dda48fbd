package unnamed

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LastRidesCollectStep(
    private val flow: Flow<PagingData<LastRideItem>>,
    private val viewModel: LastRidesViewModel
) {
    suspend fun invokeSuspend() {
        // Each emitted PagingData goes to the view model; collect returns only when the flow
        // completes or is cancelled.
        flow.collect(LastRidesItemCollector(viewModel))
    }

    private class LastRidesItemCollector(
        private val viewModel: LastRidesViewModel
    ) : FlowCollector<PagingData<LastRideItem>> {
        override suspend fun emit(value: PagingData<LastRideItem>) {
            viewModel.submitData(value)
        }
    }
}
