package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import kotlinx.coroutines.flow.StateFlow

/**
 * The order being put together, as the screens that pick its addresses see it: its route points,
 * the addresses offered nearby, the point the map is centred on, and setting the point at an index
 * or all of them.
 */
interface NewOrderService {
    val routePoints: StateFlow<List<GeoPoint>>

    /** Addresses offered as the nearest ones to the route's start. */
    val waypoints: StateFlow<List<GeoPoint>>

    /** Where the map is centred; null before it first stops. */
    val selectedLatLng: StateFlow<LatLng?>

    /** [point] becomes the route's point at [index] (0 the pickup, 1 the destination). */
    suspend fun setWaypoint(point: GeoPoint, index: Int)

    /** The route becomes [points], in their order (the stops editor's moved, changed or removed stops). */
    fun updateStops(points: List<GeoPoint>)
}
