package unnamed

/**
 * The map area between two corners that a camera move fits on the screen.
 */
data class Viewport(val southWest: GeoCoordinates, val northEast: GeoCoordinates) {
    companion object {
        /** The smallest viewport holding every point; null for no points. */
        fun of(points: List<GeoCoordinates>): Viewport? {
            if (points.isEmpty()) return null
            return Viewport(
                GeoCoordinates(points.minOf { it.latitude }, points.minOf { it.longitude }),
                GeoCoordinates(points.maxOf { it.latitude }, points.maxOf { it.longitude }),
            )
        }
    }
}
