/*
 * Adapts a GoogleMap to the map controller contract: camera moves, padding, gesture settings,
 * tile, marker and polyline layers, and lifecycle forwarding to a wrapped map view. init must
 * finish first, because it suspends until getMapAsync delivers the GoogleMap and stores it in the
 * lateinit googleMap that nearly every other method reads. Markers and polylines are created
 * through lazily built controllers that keep the Google objects in maps keyed by layer id, so
 * addLayer and removeLayer share those maps and skip duplicates. Host lifecycle events arrive
 * through onEvent and are passed on to the map view, with marker views detached on Destroy.
 */
package unnamed

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlay
import unnamed.TileOverlayOptions
import com.google.android.gms.maps.model.TileProvider
import com.calrarex.universalmaps.core.UniversalMapsSDK
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GoogleUniversalMapsView(
    val context: Context,
    private val styleResId: Int?,
) : BaseLifecycleComponent() {

    /**
     * Written by setCenter and setCenterAndZoom but not by setBounds or setZoom; zoomBy and
     * scrollBy build their target camera position from this stored value.
     */
    override var center: GeoCoordinates = GeoCoordinates.ORIGIN
    /**
     * Read live from the camera, so reading it before init has assigned googleMap throws.
     */
    override val zoom: Double
        get() = googleMap.cameraPosition.zoom.toDouble()

    var myLocationIcon: Discount? = null

    private val mapView = MapViewHolder(context)
    lateinit var googleMap: GoogleMap

    /**
     * Holds at most one custom tile overlay; each TileLayer added replaces it.
     */
    private var tileOverlay: TileOverlay? = null
    /**
     * Last requested padding, not the value currently on screen; setPadding animates from it.
     */
    private var padding = Space.EMPTY

    /**
     * Built on first access, so close or setMapType will construct the observer even if no
     * listener was ever set.
     */
    private val eventController by lazy {
        ViewLifecycleObserver(this, MapEventListener(this))
    }
    /**
     * Kept as a Lazy rather than a delegate, so callers go through value; setPadding stores its
     * running animator in it so a later call can cancel that animator.
     */
    private val cameraAnimator = lazy {
        CameraAnimator(this)
    }

    private val markerController by lazy {
        MarkerController(this)
    }

    private val polygonController = lazy {
        PolylineRenderer(this)
    }

    /**
     * The stored center is updated before the camera moves, so zoomBy and scrollBy work from the
     * new target.
     */
    override fun setCenter(center: GeoCoordinates, duration: Int) {
        this.center = center
        val update = CameraUpdateFactory.newLatLng(center.toLatLng())
        Logger.debug("GoogleMap setCenter $center")
        googleMap.applyCameraUpdate(update, duration)
    }

    override fun setPadding(padding: Space, duration: Int) {
        val value = cameraAnimator.value;

        var mParams = this.padding;

        // A duration of -1 applies the padding at once; any other value cancels the animation
        // still held by the camera animator and tweens from the previous padding to the new one
        // with PaddingEvaluator, so a duration of 300 animates over 300 ms.
        if (duration != -1) {
            value.currentAnimator?.cancel()
            ValueAnimator.ofObject(
                CameraAnimator.PaddingEvaluator(),
                mParams,
                padding
            ).apply {
                this.duration = duration.toLong()
                interpolator = AccelerateDecelerateInterpolator()

                addUpdateListener(CameraUpdateListener(value, 1))
                addListener(CameraAnimationListener())
            }
                .also {
                    // Stored before start so the next setPadding call can cancel this animator.
                    value.currentAnimator = it;
                }.start()
        } else {
            value.view.googleMap.applyWindowInsets(padding)
        }

        // Updated at once, not when the animation ends, so a second call during an animation
        // starts from this target rather than from the intermediate padding on screen.
        this.padding = padding;
    }

    override fun setCenterAndZoom(center: GeoCoordinates, zoom: Double, duration: Int) {
        this.center = center
        val update = CameraUpdateFactory.newLatLngZoom(center.toLatLng(), zoom.toFloat())
        Logger.debug("GoogleMap setCenterWithZoom $zoom")
        googleMap.applyCameraUpdate(update, duration)
    }

    override fun setZoom(zoom: Double, duration: Int) {
        val update = CameraUpdateFactory.zoomTo(zoom.toFloat())
        Logger.debug("GoogleMap setZoom $zoom")
        googleMap.applyCameraUpdate(update, duration)
    }

    override fun setOnEventListener(listener: ((MapController.Event) -> Unit)?) {
        Logger.debug("setOnEventListener ${listener}")
        val controller = eventController
        Logger.verbose("New event listener applied: $listener")
        controller.eventListener = listener
    }

    override fun setBounds(area: GeoBounds, padding: Space, duration: Int) {
        val map = googleMap
        // LatLngBounds rejects a southwest latitude above the northeast one, and newLatLngBounds
        // fails before the map view has been laid out; both errors are swallowed, leaving the
        // camera where it was.
        try {
            val bounds = LatLngBounds(
                area.southwest.toLatLng(),
                area.northeast.toLatLng()
            )
            val update = CameraUpdateFactory.newLatLngBounds(bounds, firstNonNull(padding))
            // A running camera animation is stopped first so it does not compete with the new one.
            if (duration != -1) {
                map.stopAnimation()
                map.animateCamera(update, duration, null)
            } else {
                map.moveCamera(update)
            }
        } catch (ignored: Exception) {}
    }

    @SuppressLint("MissingPermission")
    override fun setMyLocationIcon(icon: Discount?) {
        // The permission check runs only when an icon is given; passing null skips it and turns
        // the location layer off. Either coarse or fine permission is enough, and with neither the
        // exception is thrown before myLocationIcon or the map are changed, so the previous state
        // is kept.
        icon?.apply {
            val context = context
            if (
                PermissionUtils.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && PermissionUtils.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
            ) {
                throw UniversalMapsSDK.AndroidPlatformException("My location icon was set, but there are no coarse of fine location permission granted")
            }
        }
        myLocationIcon = icon
        googleMap.isMyLocationEnabled = icon != null
    }

    override suspend fun init() {
        // Suspends until the map view delivers its GoogleMap
        googleMap = suspendCoroutine { continuation ->
            mapView.getMapAsync { continuation.resume(it) }
        }
        val map = googleMap
        val applicationContext = context.applicationContext
        // The style resource is optional; without it the map keeps its default look.
        if (styleResId == null) {
            Logger.verbose("GoogleMap.setStyle resId == null")
        } else {
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(applicationContext, styleResId))
        }
        // Compass and the four listed gestures are switched on here; the setters below can turn
        // some of them off afterwards.
        googleMap.uiSettings.isCompassEnabled = true
        googleMap.uiSettings.isRotateGesturesEnabled = true
        googleMap.uiSettings.isTiltGesturesEnabled = true
        googleMap.uiSettings.isScrollGesturesEnabled = true
        googleMap.uiSettings.isZoomGesturesEnabled = true
    }

    override fun close() {
        // Detaches the three camera listeners, then removes every marker view from the overlay and
        // empties the id maps of views and containers, clearing each container's children first.
        val controller = eventController
        controller.view.googleMap.setOnCameraMoveStartedListener(null)
        controller.view.googleMap.setOnCameraMoveListener(null)
        controller.view.googleMap.setOnCameraIdleListener(null)
        markerController.markerViews.apply {
            for ((_, markerView) in viewsById) {
                overlay.removeMarkerView(markerView)
            }
            viewsById.clear()
            for ((_, container) in containersById) {
                container.removeAllViews()
            }
            containersById.clear()
        }
    }

    override fun setZoomGesturesEnabled(enabled: Boolean) {
        googleMap.uiSettings.setZoomGesturesEnabled(enabled)
    }

    override fun removeLayer(layer: MapLayer) {
        // Markers and polylines are removed from both the map and the id map so a later addLayer
        // with the same id creates a fresh object; any other layer type, tile layers included, is
        // left in place.
        if (layer is MarkerHandle) {
            markerController.apply {
                markers[layer.id]?.remove()
                markers.remove(layer.id)
                markerViews.removeMarker(layer)
                Logger.debug("Removed marker with id ${layer.id}")
            }
        } else if (layer is SequentialId) {
            polygonController.value.apply {
                polylinesById[layer.uniqueId]?.remove()
                polylinesById.remove(layer.uniqueId)
            }
        }
    }

    override fun setMapType(mapType: Int) {
        eventController.mapType = mapType
    }

    /**
     * Passes -1 as the duration, the value setPadding and setBounds treat as an immediate change,
     * and hands delta to cameraPositionFor as its zoom argument.
     */
    override fun zoomBy(delta: Double, duration: Int) {
        googleMap.applyCameraUpdate(
            CameraUpdateFactory.newCameraPosition(googleMap.cameraPositionFor(center, zoom = delta)),
            -1
        )
    }

    override fun addLayer(layer: MapLayer): MapLayer {
        when (layer) {
            is TileLayer -> {
                // The previous overlay is removed before the new map type and provider are
                // applied.
                tileOverlay?.remove()

                // A built-in URL ending in type=terrain selects MAP_TYPE_TERRAIN; any other URL
                // gives MAP_TYPE_NONE, so only the overlay's tiles show.
                googleMap.mapType =
                    when (layer.url) {
                        "googlemapsapi://tilelayer?type=satellite" ->
                            GoogleMap.MAP_TYPE_SATELLITE

                        "googlemapsapi://tilelayer?type=terrain" ->
                            GoogleMap.MAP_TYPE_TERRAIN

                        "googlemapsapi://tilelayer?type=hybrid" ->
                            GoogleMap.MAP_TYPE_HYBRID

                        "googlemapsapi://tilelayer?type=normal" ->
                            GoogleMap.MAP_TYPE_NORMAL

                        else -> GoogleMap.MAP_TYPE_NONE
                    }
                // Each tile layer also replaces the allowed zoom range.
                googleMap.setMaxZoomPreference(layer.maxZoom.toFloat())
                googleMap.setMinZoomPreference(layer.minZoom.toFloat())

                // Built-in map types need no tile provider
                val tileProvider: TileProvider? = when {
                    // A googlemapsapi URL with an unknown type gets MAP_TYPE_NONE and no provider,
                    // so tileOverlay becomes null and no base tiles are drawn.
                    layer.url.startsWith("googlemapsapi://") -> {
                        null
                    }
                    // Encrypted layers wrap the same HTTP provider.
                    layer.isEncrypted -> EncryptedTileProvider(HttpTileProvider(layer.url))
                    else -> HttpTileProvider(layer.url)
                }

                // zIndex 200 keeps tiles below polylines at 500 and markers at 600.
                tileOverlay = tileProvider?.run {
                    googleMap.addTileOverlay(
                        TileOverlayOptions()
                            .tileProvider(this)
                            .zIndex(200f)
                    )
                }
            }
            is MarkerHandle -> {
                markerController.apply {
                    // Only a DefaultMarker whose id is not already stored is added; a repeated id
                    // or another MarkerHandle type does nothing.
                    if (layer is DefaultMarker && markers[(layer).id] == null) {
                        layer.listener = this
                        val instance = MarkerOptions().apply {
                            zIndex(600f)
                            layer.icon?.run { icon(toGoogleIcon(view.context)) }
                            position(layer.position.toLatLng())
                            anchorFor(layer)?.run { anchor(first, second) }
                            layer.icon?.let { rotation(it.rotation) }
                            layer.icon?.let { alpha(it.alpha) }
                        }

                        // A null marker aborts with an exception before anything is recorded, so
                        // the id maps never hold a half-added marker.
                        val marker = view.googleMap.addMarker(instance)
                            ?: throw IllegalStateException("Something went wrong. Returned marker is null")

                        markerViews.addMarkerView(layer)
                        markers[layer.id] = marker

                        marker.showInfoWindow()
                        Logger.debug("Added marker with id ${layer.id}")
                    }
                }
            }
            is SequentialId -> {
                polygonController.value.apply {
                    // A polyline whose uniqueId is already present is skipped, so adding the same
                    // layer twice draws it once.
                    if (polylinesById[layer.uniqueId] == null) {
                        layer.renderer = this
                        val instance = PolylineOptions().apply {
                            zIndex(500f)
                            addAll(layer.points.map { it.toLatLng() })
                            // Color.parseColor throws IllegalArgumentException for a string it
                            // cannot parse, and that escapes addLayer.
                            color(Color.parseColor(layer.color))

                            val joint = when (layer.joinStyle) {
                                PolylineStyle.JoinStyle.Bevel ->
                                    JointType.BEVEL

                                PolylineStyle.JoinStyle.Round ->
                                    JointType.ROUND
                            }

                            jointType(joint)
                            // The same cap is used for both ends.
                            startCap(createCap(layer))
                            endCap(createCap(layer))
                            width(layer.width)

                            // An empty pattern list leaves the line solid.
                            if (createPatterns(layer).isNotEmpty()) {
                                pattern(createPatterns(layer))
                            }
                        }

                        polylinesById[layer.uniqueId] =
                            view.googleMap.addPolyline(instance)
                    }
                }
            }
            else -> {}
        }
        return layer
    }

    override fun onEvent(event: MapLifecycleEvent) {
        // Any exception from the map view is printed and not rethrown.
        try {
            when(event) {
                is MapLifecycleEvent.Create -> mapView.onCreate(event.bundle)
                MapLifecycleEvent.Stop -> mapView.onStop()
                MapLifecycleEvent.Destroy -> {
                    // Marker views are detached only once init has assigned googleMap. toList
                    // copies the views so removing each one does not change the collection being
                    // iterated.
                    if (this::googleMap.isInitialized) {
                        markerController.markerViews.overlay.run {
                            for (markerView in views.toList())
                                removeMarkerView(markerView)

                            added = false
                        }
                    }
                    mapView.onDestroy()
                }

                is MapLifecycleEvent.SaveState ->
                    mapView.onSaveInstanceState(event.bundle)

                MapLifecycleEvent.Pause -> mapView.onPause()

                MapLifecycleEvent.LowMemory -> mapView.onLowMemory()

                MapLifecycleEvent.Resume -> mapView.onResume()

                is MapLifecycleEvent.Start -> mapView.onStart()
            }
        } catch (exception: java.lang.Exception){
            exception.printStackTrace()
        }
    }

    override fun scrollBy(distance: Double, duration: Int) {
        googleMap.applyCameraUpdate(
            CameraUpdateFactory.newCameraPosition(googleMap.cameraPositionFor(center, distance)),
            -1
        )
    }

    override fun setZoomControlsEnabled(enabled: Boolean) {
        googleMap.uiSettings.setZoomControlsEnabled(enabled)
    }

    override fun setCompassEnabled(enabled: Boolean) {
        googleMap.uiSettings.setCompassEnabled(enabled)
    }

    override fun setMyLocationButtonEnabled(enabled: Boolean) {
        googleMap.uiSettings.setMyLocationButtonEnabled(enabled)
    }

    override fun setDoubleTapZoomEnabled(enabled: Boolean) {
        // Only logs; the map's behaviour does not change.
        Logger.info("doubleTapZoomEnabled is not supported on Google Maps. New value: $enabled")
    }

    override fun getView(): View = mapView
}
