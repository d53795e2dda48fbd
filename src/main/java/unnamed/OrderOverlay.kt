package unnamed

import com.calrarex.domain.current_orders.Order

/**
 * The order the main screen follows, drawn on the map: a marker at each of its points. Showing
 * another order, or the same one changed, replaces the markers.
 */
class OrderOverlay(private val map: MapController) {
    private var markers: List<PointMarker> = emptyList()

    fun show(order: Order) {
        markers.forEach { map.removeLayer(it) }
        markers = order.points.mapIndexed { index, point ->
            PointMarker("order${order.id}-$index", GeoCoordinates(point.latitude, point.longitude))
        }
        markers.forEach { map.addLayer(it) }
    }

    fun clear() {
        markers.forEach { map.removeLayer(it) }
        markers = emptyList()
    }
}
