/*
 * Keeps a list of marker views on a map view. a() calls update on every registered marker, in list
 * order. Removal detaches a marker's view from mapView and drops it from the list.
 */
package unnamed

import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.l

class MarkerViewManager2(
    private val mapView: MapView,
    private val mapboxMap: l?
) : l.d {
    private val markerViews: MutableList<MapMarkerView> = ArrayList()
    private var cleared: Boolean = false

    override fun a() {
        for (markerView in markerViews) {
            markerView.update()
        }
    }

    fun removeMarkerView(markerView: MapMarkerView) {
        // Removal happens only when mapView.l is false and the marker is registered, so a repeated
        // or unknown removal does nothing.
        if (!mapView.l && markerViews.contains(markerView)) {
            mapView.removeView(markerView.view)
            markerViews.remove(markerView)
        }
    }
}
