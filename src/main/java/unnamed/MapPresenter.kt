package unnamed

import android.app.Activity
import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.coremobile.dpToPxInt
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.domain.routes.Route
import com.calrarex.main.MainViewModel
import com.calrarex.universalmaps.core.android.fragment.UniversalMapsFragment

/**
 * Drives the main screen's map: the camera, the route's points and line, the order being
 * followed, and the user's location layer. [map] is the map fragment it draws on.
 */
class MapPresenter(
    private val context: Activity,
    val map: UniversalMapsFragment,
    private val mapTypes: MapTypeProvider,
    private val settingsService: SettingsService,
    private val isDarkThemeMap: Boolean,
) {
    private val orderOverlay = OrderOverlay(map)
    private var points: List<GeoPoint> = emptyList()
    private var pointMarkers: List<PointMarker> = emptyList()
    private var routeLine: RoutePolyline? = null

    fun setEventsListener(listener: (MapController.Event) -> Unit) {
        map.setOnEventListener(listener)
    }

    fun setMyLocationEnabled(mode: MyLocationMode) {
        map.setMyLocationEnabled(mode)
    }

    fun animateCamera(target: GeoCoordinates, zoom: Double, duration: Int) {
        map.setCenterAndZoom(target, zoom, duration)
    }

    /** The map's zoom now. */
    val zoom: Double get() = map.getZoom()

    /** Zooms the map about its centre over [duration] ms. */
    fun setZoom(zoom: Double, duration: Int) {
        map.setZoom(zoom, duration)
    }

    /** A negative duration applies the padding at once. */
    fun setPadding(padding: MapPadding, duration: Int) {
        map.setPadding(padding, duration.coerceAtLeast(0))
    }

    fun orderOverlay(): OrderOverlay = orderOverlay

    /**
     * Moves the camera where the update asks; with no update, or one without a target, fits the
     * route's points (or centres on the only one).
     */
    fun fitCamera(event: MainViewModel.Event.CameraUpdate?, animate: Boolean) {
        val duration = if (animate) map.cameraAnimationDuration else 0
        val target = event?.target
        if (target != null) {
            val zoom = event.zoom
            if (zoom != null) {
                map.setCenterAndZoom(CommonUtils.toMapLatLng(target), zoom, duration)
            } else {
                map.setCenter(CommonUtils.toMapLatLng(target), duration)
            }
            return
        }
        val coordinates = points.map { GeoCoordinates(it.latitude, it.longitude) } + routeLine?.points.orEmpty()
        when {
            coordinates.size >= 2 -> Viewport.of(coordinates)?.let { viewport ->
                val inset = dpToPxInt(72)
                map.setViewport(viewport, Padding(inset, inset, inset, inset), duration)
            }
            coordinates.size == 1 -> map.setCenter(coordinates.first(), duration)
        }
    }

    /** Marks each of the points; an empty list clears them. */
    fun showPoints(points: List<GeoPoint>) {
        this.points = points
        pointMarkers.forEach { map.removeLayer(it) }
        pointMarkers = points.mapIndexed { index, point ->
            PointMarker("routePoint$index", GeoCoordinates(point.latitude, point.longitude))
        }
        pointMarkers.forEach { map.addLayer(it) }
    }

    /**
     * Draws the route from the first point to the last; [Route.EMPTY] or a route without its ends
     * clears it.
     */
    fun showRoute(route: Route, from: LatLng?, to: LatLng?) {
        routeLine?.let { map.removeLayer(it) }
        routeLine = null
        if (route == Route.EMPTY || from == null || to == null) return
        val path = (listOf(from) + route.path + listOf(to)).map { CommonUtils.toMapLatLng(it) }
        routeLine = RoutePolyline("route", path, isDarkThemeMap).also { map.addLayer(it) }
    }
}
