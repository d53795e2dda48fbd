package unnamed

/**
 * A point on the map as the map renderers take it, in degrees.
 */
data class GeoCoordinates(val latitude: Double, val longitude: Double) {
    companion object {
        val ORIGIN = GeoCoordinates(0.0, 0.0)
    }
}
