package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.webservices.routes.RouteInfo

/**
 * A source of driving routes: given the route's points in order, it answers the road route with its
 * traffic and durations, or null when it has none. [getName] names the source.
 */
abstract class RouteProvider {
    abstract suspend fun provide(coordinates: List<LatLng>): RouteInfo?

    abstract fun getName(): String
}
