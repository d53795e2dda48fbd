package unnamed

/**
 * A marker of one of the route's points on the map.
 */
class PointMarker(override val id: String, override val position: GeoCoordinates) : UniversalMapMarker {
    override var listener: (() -> Unit)? = null
}
