package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng

/**
 * The area a firm serves: a closed ring of points (first point repeated last), or no points when
 * the firm has no area. An open ring of at least one point throws IllegalArgumentException.
 */
class ServicingZone(val geometry: List<LatLng>) {

    init {
        require(geometry.isEmpty() || geometry.size >= 4 && geometry.first() == geometry.last()) {
            "Points of a servicing zone must form a closed ring"
        }
    }

    /**
     * Even-odd ray casting on longitude/latitude; an empty zone contains no point.
     */
    fun contains(point: LatLng): Boolean {
        var inside = false
        for (i in 0 until geometry.size - 1) {
            val a = geometry[i]
            val b = geometry[i + 1]
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)) {
                val crossLongitude = a.longitude +
                    (point.latitude - a.latitude) / (b.latitude - a.latitude) * (b.longitude - a.longitude)
                if (point.longitude < crossLongitude) inside = !inside
            }
        }
        return inside
    }
}

fun emptyGeometry(): ServicingZone = ServicingZone(emptyList())
