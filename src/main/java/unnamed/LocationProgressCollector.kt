package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun MainFragment.LocationProgressCollector(flow: Flow<Boolean>) {
    flow.collect(
        LocationStateEmitter(this)
    )
}

class LocationStateEmitter(private val fragment: MainFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val isLocationSearchInProgress = value
        fragment.binding.fragmentMainButtonsView.setLocationSearchProgress(isLocationSearchInProgress)

        // While searching, the confirm button is disabled, the title is cleared and the route time
        // is reset. Otherwise the button is enabled.
        if (isLocationSearchInProgress) {
            fragment.orderViewModel.apply {
                confirmButtonEnabled = false
                orderTitle = OrderTitle.Type.Placeholder.Empty
                updateConfirmButton()
            }
            fragment.routeTimeView.setRouteTime(null)
        } else {
            fragment.orderViewModel.apply {
                confirmButtonEnabled = true
                updateConfirmButton()
            }
        }

        // update buttons
        fragment.setupOverlayButtons()
    }
}
