/*
 * Applies each update about available drivers to the main fragment's map, marker and order
 * controls.
 */
package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.FlowCollector

class MainFragmentDriversCollector(val mainFragment: MainFragment) : FlowCollector<OrderViewModel2.AvailableDrivers> {

    override suspend fun emit(value: OrderViewModel2.AvailableDrivers) {
        // Drivers are handed to the route layer only outside route preview, and the redraw is
        // posted to the holder's handler instead of running inline.
        if (!mainFragment.isRoutePreviewState) {
            val holder = mainFragment.mapPresenter.routeLayerHolder.value
            holder.drivers = value.drivers
            holder.handler.post(HolderRunnable(holder, 4))
        }

        // The wait time always reaches the map type provider, and the first marker, if one exists,
        // gets the current marker content.
        val time = value.timeToWait
        mainFragment.mapTypeProvider.value.setTime(time)
        val markerState = mainFragment.mapPresenter.markerState()
        val handle = markerState.markers.items.getOrNull(0) as MarkerHandle?
        handle?.update(MarkerUpdate(markerState.content))
        // The holder and the create-order button are left unchanged in route preview or when
        // isWindowInitialized is true.
        if (mainFragment.isRoutePreviewState || mainFragment.isWindowInitialized) {
            return
        }
        val uiHolder = mainFragment.chupaChupsHolder
        uiHolder.time = time

        // The holder is refreshed only after its time is set, so the new value is the one shown.
        uiHolder.refresh()
        mainFragment.updateCreateOrderButton()
    }
}
