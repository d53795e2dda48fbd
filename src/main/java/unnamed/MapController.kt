package unnamed

/**
 * The map as the app drives it: camera, insets, gestures and the layers drawn on it. The map
 * fragment implements it over whichever renderer plugin draws the tiles.
 */
interface MapController {
    fun getCenter(): GeoCoordinates
    fun getZoom(): Double
    fun setCenter(center: GeoCoordinates, duration: Int)
    fun setCenterAndZoom(center: GeoCoordinates, zoom: Double, duration: Int)
    fun setViewport(viewport: Viewport, padding: Padding, duration: Int)
    fun setZoom(zoom: Double, duration: Int)
    fun zoomIn()
    fun zoomOut()
    fun setPadding(padding: Padding, duration: Int)
    fun setDragEnabled(enable: Boolean)
    fun setZoomEnabled(enable: Boolean)
    fun setBearing(bearing: Double, duration: Int)
    fun setTilt(tilt: Double, duration: Int)
    fun setRotation(duration: Int)
    fun setCrs(crs: CoordinateReferenceSystems)
    fun addLayer(layer: ParcelableItem): ParcelableItem
    fun removeLayer(layer: ParcelableItem)
    fun setOnEventListener(listener: (Event) -> Unit)

    /** What the user does with the map. */
    sealed class Event {
        object MoveStart : Event()
        object Move : Event()
        object MoveEnd : Event()
        class Click(val coordinates: GeoCoordinates) : Event()
    }
}
