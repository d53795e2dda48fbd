package unnamed

/**
 * The line of a route drawn on the map through its points, darker on a dark map.
 */
class RoutePolyline(override val id: String, val points: List<GeoCoordinates>, val isDark: Boolean) : ParcelableItem
