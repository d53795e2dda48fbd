/*
 * Stand-in for the map renderers (the Google Maps and Mapbox map views), which need their SDKs and
 * a device and can't run under Robolectric. It draws no tiles: a plain view that keeps the camera,
 * the insets and the layers it is given, and tells the map's listener when the camera has moved.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class PlainMapView(context: Context) : PluginMapView {
    private val view = FrameLayout(context)
    private var center = GeoCoordinates.ORIGIN
    private var zoom = 0.0
    private var listener: ((MapController.Event) -> Unit)? = null

    /** What the map shows now, for a test to read. */
    var padding = Padding.DEFAULT
        private set
    val layers = mutableListOf<ParcelableItem>()
    var myLocationMode = MyLocationMode.Disabled
        private set

    override fun getCenter(): GeoCoordinates = center

    override fun getZoom(): Double = zoom

    override fun setCenter(center: GeoCoordinates, duration: Int) = moveTo(center, zoom)

    override fun setCenterAndZoom(center: GeoCoordinates, zoom: Double, duration: Int) = moveTo(center, zoom)

    override fun setViewport(viewport: Viewport, padding: Padding, duration: Int) = moveTo(
        GeoCoordinates(
            (viewport.southWest.latitude + viewport.northEast.latitude) / 2,
            (viewport.southWest.longitude + viewport.northEast.longitude) / 2,
        ),
        zoom,
    )

    override fun setZoom(zoom: Double, duration: Int) = moveTo(center, zoom)

    override fun setPadding(padding: Padding, duration: Int) {
        this.padding = padding
    }

    override fun setDragEnabled(enable: Boolean) {}

    override fun setZoomEnabled(enable: Boolean) {}

    override fun setBearing(bearing: Double, duration: Int) {}

    override fun setTilt(tilt: Double, duration: Int) {}

    override fun setRotation(duration: Int) {}

    override fun setCrs(crs: CoordinateReferenceSystems) {}

    override fun addLayer(layer: ParcelableItem) {
        layers.removeAll { it.id == layer.id }
        layers.add(layer)
    }

    override fun removeLayer(layer: ParcelableItem) {
        layers.removeAll { it.id == layer.id }
    }

    override fun setOnEventListener(listener: (MapController.Event) -> Unit) {
        this.listener = listener
    }

    override fun setMyLocationEnabled(mode: MyLocationMode) {
        myLocationMode = mode
    }

    override fun cleanup(event: FragmentEvent) {}

    override fun close() {
        listener = null
        layers.clear()
    }

    override fun view(): View = view

    private fun moveTo(center: GeoCoordinates, zoom: Double) {
        listener?.invoke(MapController.Event.MoveStart)
        this.center = center
        this.zoom = zoom
        listener?.invoke(MapController.Event.MoveEnd)
    }
}
