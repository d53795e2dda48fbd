package unnamed

import android.view.View

/**
 * The map view a renderer plugin makes inside the map fragment: the map operations, plus the
 * lifecycle steps it is told of, closing, and its Android view.
 */
interface PluginMapView {
    fun getCenter(): GeoCoordinates
    fun getZoom(): Double
    fun setCenter(center: GeoCoordinates, duration: Int)
    fun setCenterAndZoom(center: GeoCoordinates, zoom: Double, duration: Int)
    fun setViewport(viewport: Viewport, padding: Padding, duration: Int)
    fun setZoom(zoom: Double, duration: Int)
    fun setPadding(padding: Padding, duration: Int)
    fun setDragEnabled(enable: Boolean)
    fun setZoomEnabled(enable: Boolean)
    fun setBearing(bearing: Double, duration: Int)
    fun setTilt(tilt: Double, duration: Int)
    fun setRotation(duration: Int)
    fun setCrs(crs: CoordinateReferenceSystems)
    fun addLayer(layer: ParcelableItem)
    fun removeLayer(layer: ParcelableItem)
    fun setOnEventListener(listener: (MapController.Event) -> Unit)
    fun setMyLocationEnabled(mode: MyLocationMode)
    fun cleanup(event: FragmentEvent)
    fun close()
    fun view(): View
}
