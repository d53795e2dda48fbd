package unnamed

import com.calrarex.domain.main_entities.geopoint.GeoPoint

/**
 * Sets the address as the waypoint at the given index; setWaypoint takes no null address.
 */
private suspend fun FavoriteAddressesViewModel.setAddressCoroutine(address: GeoPoint?, index: Int) {
    with(orderViewModel!!) {
        setWaypoint(address!!, index)
    }
}
