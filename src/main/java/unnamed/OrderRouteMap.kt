/*
 * Acts as a MapController by forwarding camera, padding, layer and event calls to a
 * UniversalMapsFragment, and draws an order's route on that map. Lazily built helpers are handed
 * this controller, so the layers they add or remove come back through addLayer and removeLayer.
 * drawRoute removes the previous lines and fits the camera to the route. It then animates the
 * route line along the path and builds straight link lines from the driver's start location to the
 * route start and from the route end to the driver's current location. updateMarkers rebuilds the
 * point markers when their count changes and otherwise only moves them.
 */
package unnamed

import android.location.Location
import androidx.activity.ComponentActivity
import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.coremobile.dpToPxInt
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.domain.routes.Route
import com.calrarex.universalmaps.core.android.fragment.UniversalMapsFragment
import telsanix.all.R
import java.lang.ref.WeakReference

class OrderRouteMap(
    private val activity: ComponentActivity,
    private val mapFragment: UniversalMapsFragment,
    private val driverTimeMarker: DriverTimeMarker,
    private val routeConfig: SettingsService,
    private var hybridEnabled: Boolean
) : MapController {

    /**
     * Lazy, so referencing driverMarkerAnimator declared below is fine; the first access here also
     * creates the animator.
     */
    val routeLayer: RouteLayer by lazy {
        RouteLayer(
            activity, this,
            driverMarkerAnimator
        )
    }

    /**
     * The animator gets only a weak reference to this controller.
     */
    private val driverMarkerAnimator: DriverMarkerAnimator by lazy {
        DriverMarkerAnimator(WeakReference(this), routeConfig)
    }

    /**
     * Takes the hybridEnabled value current at first access; later base-map changes reach it
     * through addLayer setting markers.hybrid.
     */
    val markers: RouteLayers by lazy {
        RouteLayers(activity, this, driverTimeMarker, hybridEnabled)
    }

    /**
     * Both setters pass false to the fragment regardless of their argument, so user rotation and
     * tilt stay off.
     */
    init {
        setRotationByUserEnabled(false)
        setTiltByUserEnabled(false)
    }

    override fun setPadding(padding: Padding, animationDuration: Int) {
        Log.log { "setPadding: top = ${padding.top}, left = ${padding.left}, bottom = ${padding.bottom}, right = ${padding.right}" }
        mapFragment.setPadding(padding, animationDuration)
        // When an order is shown, it is redrawn so the route is laid out against the new padding.
        routeLayer.order?.let { routeLayer.redraw(it) }
    }

    override fun setOnEventListener(listener: ((MapController.MapEvent) -> Unit)?) {
        Log.log { "setOnEventListener $listener" }
        // A fragment listener is installed even when listener is null, so scrolls still post zoom
        // updates. Only MoveStart, Scroll and MoveEnd are forwarded; other events are dropped.
        mapFragment.setOnEventListener {
            when (it) {
                MapController.MapEvent.MoveStart -> listener?.invoke(MapController.MapEvent.MoveStart)
                MapController.MapEvent.Scroll -> {
                    val animator = driverMarkerAnimator
                    val currentZoom = mapFragment.zoom.toFloat()
                    // The zoom read at scroll time is posted to the animator's handler, so the
                    // animator handles it there after the current event returns.
                    animator.handler.post(ZoomUpdate(currentZoom, animator))
                    listener?.invoke(MapController.MapEvent.Scroll)
                }

                MapController.MapEvent.MoveEnd -> listener?.invoke(MapController.MapEvent.MoveEnd)
                else -> {}
            }
        }
    }

    override fun setBounds(bounds: Bounds, padding: Padding, animationTimeMs: Int) {
        Log.log { "setBounds: $bounds" }
        // If the fragment has no mapImpl yet, the bounds request is skipped without error.
        mapFragment.mapImpl?.setBounds(bounds, padding, animationTimeMs)
    }

    override val center: GeoCoordinates
        get() = mapFragment.center

    override fun setCenter(newCenter: GeoCoordinates, duration: Int) {
        mapFragment.setCenter(newCenter, duration)
    }

    override fun moveCenter(newCenter: GeoCoordinates, zoom: Double, duration: Int) {
        mapFragment.moveCenter(newCenter, zoom, duration)
    }

    override fun zoomIn() {
        // Fixed half-level step over 250 ms, e.g. zoom 14.0 becomes 14.5; zoomOut mirrors this.
        setZoom(zoom + 0.5, 250)
    }

    override val zoom: Double
        get() = mapFragment.zoom

    override fun setZoom(newZoom: Double, duration: Int) {
        mapFragment.setZoom(newZoom, duration)
    }

    override fun zoomOut() {
        setZoom(zoom - 0.5, 250)
    }

    override fun setTiltByUserEnabled(enabled: Boolean) {
        Log.log { "isTiltByUserEnabled new value: false" }
        mapFragment.setTiltByUserEnabled(false)
    }

    override fun setRotationByUserEnabled(enabled: Boolean) {
        Log.log { "isMapRotationByUserEnabled new value: false" }
        mapFragment.setRotationByUserEnabled(false)
    }


    override fun setMyLocationEnabled(value: Discount.Field) {
        val newValue = value

        Log.log { "isMyLocationEnabled new value: $newValue" }
        mapFragment.setMyLocationEnabled(newValue)
    }

    /**
     * Only Location2 layers change styling. An exact match on the hybrid tile URL sets hybrid
     * mode, and the existing route and link lines are restyled to match. Every layer is then added
     * and returned as the same instance.
     */
    override fun addLayer(layer: Identifiable): Identifiable {
        if (layer is Location2) {
            hybridEnabled = layer.tileUrl == "googlemapsapi://tilelayer?type=hybrid"
            markers.hybrid = layer.tileUrl == "googlemapsapi://tilelayer?type=hybrid"
            markers.startLink?.setStyle(markers.lineStyle())
            listOfNotNull(
                markers.startLink,
                markers.endLink,
                markers.routeLine
            ).forEach { it.setStyle(markers.lineStyle()) }
        }

        mapFragment.addLayer(layer)
        return layer
    }

    override fun removeLayer(layer: Identifiable) {
        mapFragment.removeLayer(layer)
    }


    /**
     * Old route and link lines are removed first on every call, even when the new route is not
     * drawn.
     */
    fun drawRoute(route: Route, driverStartLocation: LatLng?, driverLocation: LatLng?) {
        listOfNotNull(
            markers.startLink,
            markers.endLink,
            markers.routeLine
        ).forEach { markers.mapController.removeLayer(it) }

        // Nothing is drawn unless the route is not EMPTY, has at least two points (one segment),
        // and both driver locations are known.
        if (route != Route.EMPTY && route.path.size >= 2) {
            if (driverLocation != null && driverStartLocation != null) {
                val path = route.path.map { MapViewUtils.toMapPoint(it) }

                // Bounds cover only the route path, with 72 dp on each side and a 500 ms move, so
                // the driver link endpoints can fall outside the view.
                val routeBounds = Bounds()
                routeBounds.addPoints(path)

                markers.mapController.setBounds(
                    routeBounds,
                    Padding(
                        top = dpToPxInt(72),
                        bottom = dpToPxInt(72),
                        left = dpToPxInt(72),
                        right = dpToPxInt(72)
                    ), 500
                )

                val routeLine = MapLine()
                routeLine.width = dpToPxInt(4)
                // Notifies any attached change listener of the new width before the line is styled
                // and added.
                routeLine.changeListener?.onChanged(routeLine)
                routeLine.setStyle(markers.lineStyle())
                markers.mapController.addLayer(routeLine)
                markers.routeLine = routeLine

                // Restart the animation that draws the route line along the path
                val routeAnimator = markers.routeAnimator
                // The previous animation is cancelled and its update listener removed before a new
                // one is attached, so only one listener drives the line at a time.
                routeAnimator.target = WeakReference(routeLine)
                routeAnimator.animator.cancel()
                routeAnimator.target?.get()?.let { line ->
                    routeAnimator.updateListener?.let { routeAnimator.animator.removeUpdateListener(it) }
                    routeAnimator.animator.setDuration(2000)
                    // Distance in meters of each segment of the path
                    val segmentLengths = ArrayList<Double>()
                    // A path of n points yields n-1 lengths in meters, e.g. 3 points give 2
                    // lengths whose sum becomes totalLength.
                    path.forEachIndexed { index, point ->
                        if (index < path.size - 1) {
                            val next = path[index + 1]
                            val results = FloatArray(1)
                            Location.distanceBetween(
                                point.latitude, point.longitude,
                                next.latitude, next.longitude,
                                results
                            )
                            segmentLengths.add(results[0].toDouble())
                        }
                    }
                    routeAnimator.segmentLengths = segmentLengths
                    routeAnimator.totalLength = segmentLengths.sum()
                    // The listener reads the lengths through routeAnimator; the draw always lasts
                    // 2000 ms whatever the route length.
                    val updateListener = RouteDrawUpdateListener(routeAnimator, line, path)
                    routeAnimator.updateListener = updateListener
                    routeAnimator.animator.addUpdateListener(updateListener)
                    routeAnimator.animator.start()
                }


                // Start link joins driverStartLocation to the first route point; the end link
                // joins the last route point to driverLocation.
                val startLinkLine = markers.newLine()
                startLinkLine.setPoints(
                    listOf(
                        driverStartLocation,
                        route.path.first()
                    ).map { MapViewUtils.toMapPoint(it) })
                markers.startLink = startLinkLine
                val endLinkLine = markers.newLine()
                endLinkLine.setPoints(
                    listOf(
                        route.path.last(),
                        driverLocation
                    ).map { MapViewUtils.toMapPoint(it) })
                markers.endLink = endLinkLine
            }
        }
    }

    /**
     * A change in point count removes and rebuilds every marker; with fewer than two points none
     * are rebuilt. An unchanged count only moves markers whose position differs.
     */
    fun updateMarkers(points: List<GeoPoint>) {
        if (markers.markerList.items.size != points.size) {
            markers.markerList.items.forEach { markers.markerList.controller.removeLayer(it) }
            markers.markerList.items.clear()
            if (points.size >= 2) {
                points.forEachIndexed { i, it ->
                    val marker = DefaultMarker(
                        "orderRouteMarkers$i",
                        MapViewUtils.toMapPoint(it.toLatLng())
                    )
                    // With at least two points, index 0 never equals lastIndex, so first, last and
                    // intermediate icons never collide. Only the first marker gets the driver
                    // popup.
                    marker.markerIcon = when (i) {
                        0 -> DrawableMarkerIcon(R.drawable.white_ring_with_red_stroke_for_first_point)
                        points.lastIndex -> DrawableMarkerIcon(R.drawable.white_ring_with_blue_stroke_for_last_point)
                        else -> DrawableMarkerIcon(R.drawable.white_ring_with_black_stroke_for_intermediate_point)
                    }
                    marker.popup = when (i) {
                        0 -> DriverPopup(driverTimeMarker = markers.driverIcon)
                        else -> null
                    }
                    // The icon is shown and refreshed before the marker is added to the map.
                    marker.markerIcon?.show()
                    marker.markerIcon?.refresh()
                    markers.markerList.controller.addLayer(marker)
                    markers.markerList.items.add(marker)
                }
            }
        } else {
            // Matched by index; getOrNull skips indexes with no existing marker.
            points.forEachIndexed { i, it ->
                if (markers.markerList.items.getOrNull(i)?.position != MapViewUtils.toMapPoint(
                        it.toLatLng()
                    )
                ) {
                    markers.markerList.items.getOrNull(i)
                        ?.setPosition(MapViewUtils.toMapPoint(it.toLatLng()))
                }
            }
        }
    }
}
