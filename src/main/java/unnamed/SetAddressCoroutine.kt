package unnamed

import com.calrarex.domain.main_entities.geopoint.GeoPoint

/**
 * A null address goes straight to setWaypoint at the given index.
 */
private suspend fun FavoriteAddressesViewModel.setAddressCoroutine(address: GeoPoint?, index: Int) {
    with(orderViewModel) {
        setWaypoint(address, index)
    }
}
