/*
 * Wraps a Mapbox map view behind BaseLifecycleComponent. Construction does one-time Mapbox setup.
 * init() suspends until the map and then its style are ready; the lateinit map and style must not
 * be read before that. Camera calls remember the requested center, zoom and padding in private
 * fields, so setBearing, setTilt, currentCenter, currentZoom and fitBounds work from those values
 * instead of reading them back from the map. Host lifecycle events are forwarded by hand to the
 * view, its renderer and a process-wide connectivity receiver count. Markers, shapes and event
 * callbacks go to managers that are each created lazily on first use.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.IntentFilter
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.exceptions.MapboxLifecycleException
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.renderer.MapRenderer
import com.mapbox.mapboxsdk.storage.FileSource
import java.io.ByteArrayOutputStream
import java.util.Objects
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * styleURL is read only in init(). accessToken reaches Mapbox.getInstance only for the first
 * instance in the process, because later instances find MapboxState.initialized already set.
 */
class MapboxUniversalMapView(private val context: Context, private val styleURL: String, accessToken: String) :
    BaseLifecycleComponent() {

    /**
     * Returns the single ManagedMapView created with this object, so callers always get the same
     * view.
     */
    override val mapView: View
        get() = mapboxView

    /**
     * Both lateinit properties are assigned only by init(). Any setter, camera call or addLayer
     * that runs before init() finishes throws UninitializedPropertyAccessException.
     */
    lateinit var map: com.mapbox.mapboxsdk.maps.l
    lateinit var style: com.mapbox.mapboxsdk.maps.n

    /**
     * Built on first access, which is the first setInteractivity or setEventListener call; the
     * bridge receives this instance.
     */
    private val events by lazy { MapboxEventsHandler(this, MapboxEventsBridge(this)) }
    /**
     * Lazy, so the first addLayer, removeLayer, close or Destroy handling that reaches it creates
     * the manager.
     */
    val markerManager by lazy { MapboxMarkerManager(this) }
    private val shapes by lazy { MapboxShapeManager(this) }
    /**
     * Holds the marker from the latest setUserLocation call, whether or not it is a
     * DefaultProvider.
     */
    private var locationMarker: Discount? = null

    init {
        // Mapbox is initialized only once per process
        if (!MapboxState.initialized) {
            Mapbox.getInstance(context, accessToken)
            MapboxState.initialized = true
            Logger2.info("Mapbox initialized with access token")
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this view is
     * constructed only after the one-time Mapbox.getInstance call above has run.
     */
    private val mapboxView = ManagedMapView(context)

    // Waits for the map, then loads the style and waits for it
    override suspend fun init() {
        Logger2.info("waiting for map")
        val view = mapboxView
        // Resumes at once if view.f is already set; otherwise it adds a callback to view.b.a that
        // resumes with the value it is handed.
        map = suspendCoroutine { continuation ->
            Logger2.info("Start loading of Mapbox Map")
            val loadedMap = view.f
            if (loadedMap == null) {
                view.b.a.add { continuation.resume(it) }
            } else {
                continuation.resume(loadedMap)
            }
        }
        Logger2.info("map loaded")
        // The style request is built and handed to map.o only after the map exists, and the style
        // wait below must follow it so the callback is registered for this load.
        val builder = com.mapbox.mapboxsdk.maps.n.a()
        builder.d = styleURL
        map.o(builder)
        val mapboxMap = map
        // Accepts mapboxMap.l straight away only when it is non-null and its f flag is true;
        // otherwise it waits for the value delivered through a callback added to mapboxMap.g.
        style = suspendCoroutine { continuation ->
            val loadedStyle = mapboxMap.l
            if (loadedStyle != null && loadedStyle.f) {
                continuation.resume(loadedStyle)
            } else {
                mapboxMap.g.add { continuation.resume(it) }
            }
        }
        Logger2.info("style loaded")
    }

    override fun setRotateEnabled(enabled: Boolean) {
        // Each gesture setter writes one flag on map.b directly and remembers nothing here;
        // SaveInstanceState later reads the same flags back from map.b.
        map.b.rotateEnabled = enabled
    }
    override fun setDoubleTapEnabled(enabled: Boolean) {
        map.b.doubleTapEnabled = enabled
    }
    override fun setTiltEnabled(enabled: Boolean) {
        map.b.tiltEnabled = enabled
    }
    override fun setZoomEnabled(enabled: Boolean) {
        map.b.zoomEnabled = enabled
    }
    override fun setScrollEnabled(enabled: Boolean) {
        map.b.scrollEnabled = enabled
    }
    override fun setCenter(center: LatLngCoordinates, duration: Int) {
        // The center is stored before the camera call, so currentCenter and later setBearing or
        // setTilt calls use the requested center rather than one read from the map.
        selectedPosition = center
        val cau: LatLng = IndexUtils.toLatLng(center)
        // Only the center comes from the caller. The other arguments are the fixed -1.0 and null
        // values that setCenterAndZoom also passes, apart from its zoom.
        val camera = com.mapbox.mapboxsdk.camera.a.b(-1.0, cau, -1.0, -1.0, null)
        Logger2.info("Setting new center $center")
        IndexUtils.applyCameraUpdate(map, camera, duration)
    }

    override fun setPadding(padding: Padding, duration: Int) {
        // Stored so that fitBounds can reapply this padding before adding its own per-call padding
        // on top.
        this.cams = padding
        val camera = com.mapbox.mapboxsdk.camera.a.b(
            padding.left.toDouble(),
            padding.top.toDouble(),
            padding.right.toDouble(),
            padding.bottom.toDouble()
        )
        IndexUtils.applyCameraUpdate(map, camera, duration)
    }

    @SuppressLint("MissingPermission")
    override fun setUserLocation(marker: Discount) {
        this.locationMarker = marker
        if (marker is DefaultProvider) {
            // The whole setup block runs only while map.j is not yet initialized; later calls skip
            // straight to enabling the component.
            if (!map.j.initialized) {
                val lc = map.j
                val mapStyle = style
                Objects.requireNonNull(context, "Context in LocationComponentActivationOptions is null.")
                // Nothing has been built yet when this throws, so a style whose f flag is false
                // leaves the component untouched.
                if (!mapStyle.f) {
                    throw IllegalArgumentException("Style in LocationComponentActivationOptions isn't fully loaded. Wait for the map to fully load before passing the Style object to LocationComponentActivationOptions.")
                }
                // Default location component options, read from the theme attributes
                val array: TypedArray = context.obtainStyledAttributes(telsanix.all.R.style.mapbox_LocationComponent, LocationStyleables.attributes)
                // Stale-state defaults of true and 30000 apply unless the theme supplies its own
                // values in the hasValue checks below.
                var enableStaleState: Boolean? = true
                var staleStateTimeout: Long? = 30000L
                // Drawable ids fall back to -1 when the theme has no resource for them. That
                // fallback is non-null, so it is passed on as -1.
                val foregroundDrawable: Int? = array.getResourceId(12, -1)
                val foregroundTintColor =
                    if (array.hasValue(15)) array.getColor(15, -1) else null
                val backgroundDrawable: Int? = array.getResourceId(3, -1)
                val backgroundTintColor =
                    if (array.hasValue(6)) array.getColor(6, -1) else null
                val foregroundDrawableStale: Int? = array.getResourceId(13, -1)
                val foregroundStaleTintColor =
                    if (array.hasValue(14)) array.getColor(14, -1) else null
                val backgroundDrawableStale: Int? = array.getResourceId(4, -1)
                val backgroundStaleTintColor =
                    if (array.hasValue(5)) array.getColor(5, -1) else null
                val bearingDrawable: Int? = array.getResourceId(7, -1)
                val bearingTintColor =
                    if (array.hasValue(8)) array.getColor(8, -1) else null
                if (array.hasValue(11)) {
                    enableStaleState = array.getBoolean(11, true)
                }
                if (array.hasValue(32)) {
                    staleStateTimeout = array.getInteger(32, 30000).toLong()
                }
                val gpsDrawable: Int? = array.getResourceId(16, -1)
                val elevation: Float? = array.getDimension(10, 0.0f)
                val accuracyColor: Int? = array.getColor(2, -1)
                val accuracyAlpha: Float? = array.getFloat(0, 0.15f)
                val trackingGesturesManagement: Boolean? = array.getBoolean(34, false)
                // The two tracking thresholds default to the dimensions in the app's own mapbox_*
                // dimen resources when the theme omits them.
                val trackingInitialMoveThreshold: Float? = array.getDimension(35, context.resources.getDimension(telsanix.all.R.dimen.mapbox_locationComponentTrackingInitialMoveThreshold))
                val trackingMultiFingerMoveThreshold: Float? = array.getDimension(36, context.resources.getDimension(telsanix.all.R.dimen.mapbox_locationComponentTrackingMultiFingerMoveThreshold))
                val padding = intArrayOf(array.getInt(18, 0), array.getInt(20, 0), array.getInt(19, 0), array.getInt(17, 0))
                val layerAbove = array.getString(21)
                val layerBelow = array.getString(22)
                val minZoomIconScale: Float? = array.getFloat(24, 0.6f)
                val maxZoomIconScale: Float? = array.getFloat(23, 1.0f)
                val trackingAnimationDurationMultiplier: Float? = array.getFloat(33, 1.1f)
                val compassAnimationEnabled = array.getBoolean(9, true)
                val accuracyAnimationEnabled = array.getBoolean(1, true)
                val pulseEnabled = array.getBoolean(28, false)
                val pulseFadeEnabled = array.getBoolean(29, true)
                val pulseColor = if (array.hasValue(26)) array.getColor(26, -1) else 0
                val pulseSingleDuration = array.getFloat(27, 2300.0f)
                val pulseMaxRadius = array.getFloat(31, 35.0f)
                val pulseAlpha = array.getFloat(25, 1.0f)
                array.recycle()
                // Each null value appends its name after a space, so with gpsDrawable and
                // elevation null the message would read "Missing required properties: gpsDrawable
                // elevation".
                var missingProps = if (accuracyAlpha == null) " accuracyAlpha" else ""
                if (accuracyColor == null) {
                    missingProps = missingProps + " accuracyColor"
                }
                if (backgroundDrawableStale == null) {
                    missingProps = missingProps + " backgroundDrawableStale"
                }
                if (foregroundDrawableStale == null) {
                    missingProps = missingProps + " foregroundDrawableStale"
                }
                if (gpsDrawable == null) {
                    missingProps = missingProps + " gpsDrawable"
                }
                if (foregroundDrawable == null) {
                    missingProps = missingProps + " foregroundDrawable"
                }
                if (backgroundDrawable == null) {
                    missingProps = missingProps + " backgroundDrawable"
                }
                if (bearingDrawable == null) {
                    missingProps = missingProps + " bearingDrawable"
                }
                if (elevation == null) {
                    missingProps = missingProps + " elevation"
                }
                if (enableStaleState == null) {
                    missingProps = missingProps + " enableStaleState"
                }
                if (staleStateTimeout == null) {
                    missingProps = missingProps + " staleStateTimeout"
                }
                if (maxZoomIconScale == null) {
                    missingProps = missingProps + " maxZoomIconScale"
                }
                if (minZoomIconScale == null) {
                    missingProps = missingProps + " minZoomIconScale"
                }
                if (trackingGesturesManagement == null) {
                    missingProps = missingProps + " trackingGesturesManagement"
                }
                if (trackingInitialMoveThreshold == null) {
                    missingProps = missingProps + " trackingInitialMoveThreshold"
                }
                if (trackingMultiFingerMoveThreshold == null) {
                    missingProps = missingProps + " trackingMultiFingerMoveThreshold"
                }
                if (trackingAnimationDurationMultiplier == null) {
                    missingProps = missingProps + " trackingAnimationDurationMultiplier"
                }
                if (missingProps.isNotEmpty()) {
                    throw IllegalStateException("Missing required properties:$missingProps")
                }
                // After the check above, every value dereferenced with !! here has been confirmed
                // non-null.
                val alpha: Float = accuracyAlpha!!
                val shadowSize: Float = elevation!!
                val options = UserLocationOptions(
                    alpha,
                    accuracyColor!!,
                    backgroundDrawableStale!!,
                    foregroundDrawableStale!!,
                    gpsDrawable!!,
                    foregroundDrawable!!,
                    backgroundDrawable!!,
                    bearingDrawable!!,
                    bearingTintColor,
                    foregroundTintColor,
                    backgroundTintColor,
                    foregroundStaleTintColor,
                    backgroundStaleTintColor,
                    shadowSize,
                    enableStaleState!!,
                    staleStateTimeout!!,
                    padding,
                    maxZoomIconScale!!,
                    minZoomIconScale!!,
                    trackingGesturesManagement!!,
                    trackingInitialMoveThreshold!!,
                    trackingMultiFingerMoveThreshold!!,
                    layerAbove,
                    layerBelow,
                    trackingAnimationDurationMultiplier!!,
                    compassAnimationEnabled,
                    accuracyAnimationEnabled,
                    pulseEnabled,
                    pulseFadeEnabled,
                    pulseColor,
                    pulseSingleDuration,
                    pulseMaxRadius,
                    pulseAlpha
                )
                // Inclusive range: the default 0.15 passes, while 1.2 or -0.1 throws before
                // anything is attached to the map.
                if (alpha < 0.0f || alpha > 1.0f) {
                    throw IllegalArgumentException("Accuracy alpha value must be between 0.0 and 1.0.")
                }
                // The elevation must be zero or more; the default from getDimension is 0.0, which
                // passes.
                if (shadowSize < 0.0f) {
                    throw IllegalArgumentException("Invalid shadow size " + options.elevation + ". Must be >= 0")
                }
                // Both come from theme strings that are null when absent, and at most one of them
                // may be set.
                if (options.layerAbove != null && options.layerBelow != null) {
                    throw IllegalArgumentException("You cannot set both layerAbove and layerBelow options. Choose one or the other.")
                }
                // This block runs only when options.pulseEnabled is null. It collects the name of
                // each pulse option that holds a value or passes its test, and throws if the list
                // is not empty.
                if (options.pulseEnabled == null) {
                    var pulseErrorMessage = if (options.pulseFadeEnabled != null) " pulseFadeEnabled" else ""
                    if (options.pulseColor != null) {
                        pulseErrorMessage = "$pulseErrorMessage pulseColor"
                    }
                    if (options.pulseSingleDuration > 0.0f) {
                        pulseErrorMessage = "$pulseErrorMessage pulseSingleDuration"
                    }
                    if (options.pulseMaxRadius > 0.0f) {
                        pulseErrorMessage = "$pulseErrorMessage pulseMaxRadius"
                    }
                    val optionsPulseAlpha = options.pulseAlpha
                    if (optionsPulseAlpha >= 0.0f && optionsPulseAlpha <= 1.0f) {
                        pulseErrorMessage = "$pulseErrorMessage pulseAlpha"
                    }
                    if (options.pulseInterpolator != null) {
                        pulseErrorMessage = "$pulseErrorMessage pulseInterpolator"
                    }
                    if (pulseErrorMessage.isNotEmpty()) {
                        throw IllegalStateException("You've set up the following pulsing circle options but have not enabled the pulsing circle via the LocationComponentOptions builder:${pulseErrorMessage}. Enable the pulsing circle if you're going to set pulsing options.")
                    }
                }
                // One-time setup of the location component
                if (!lc.initialized) {
                    // The flag is set before the remaining steps, so a later setUserLocation call
                    // takes the short path even if a step below throws.
                    lc.initialized = true
                    if (!mapStyle.f) {
                        throw IllegalStateException("Style is invalid, provide the most recently loaded one.")
                    }
                    // The click and long-click listeners of lc are added to lists reached through
                    // lc.map.f, which is then cast to com.mapbox.mapboxsdk.maps.k.c.
                    lc.options = options
                    lc.useSpecializedLayer = false
                    (lc.map.f as com.mapbox.mapboxsdk.maps.k.c).`this$0`.r.f.add(lc.mapClickListener)
                    (lc.map.f as com.mapbox.mapboxsdk.maps.k.c).`this$0`.r.g.add(lc.mapLongClickListener)
                    // The layer controller gets the loaded style, fresh source, feature and bitmap
                    // providers, and the same options object that the camera controller receives
                    // next.
                    lc.layerController = UserLocationLayer(
                        lc.map,
                        mapStyle,
                        LocationSourceProvider(),
                        LocationFeatureProvider(),
                        LocationBitmapProvider(context, 4),
                        options,
                        lc.renderModeChangedListener,
                        lc.layerChangedListener
                    )
                    lc.cameraController = UserLocationCamera(
                        context,
                        lc.map,
                        lc.transform,
                        lc.cameraTrackingChangedListener,
                        options,
                        lc.cameraMoveInvalidateListener
                    )
                    val projection = lc.map.c
                    // Both animator providers are process-wide singletons. They are created by
                    // whichever setup runs first and reused by every later one.
                    if (AnimatorProvider.instance == null) {
                        AnimatorProvider.instance = AnimatorProvider(6)
                    }
                    val animatorProvider = AnimatorProvider.instance
                    if (AnimatorSetProvider.instance == null) {
                        AnimatorSetProvider.instance = AnimatorSetProvider()
                    }
                    val animatorSetProvider = AnimatorSetProvider.instance
                    lc.animations = LocationAnimations(projection, animatorProvider, animatorSetProvider)
                    lc.animations.durationMultiplier = options.trackingAnimationDurationMultiplier
                    // The compass engine is created only when both system services are available;
                    // otherwise lc.compassEngine is left as it was.
                    val windowManager = context.getSystemService("window") as WindowManager?
                    val sensorManager = context.getSystemService("sensor") as SensorManager?
                    if (windowManager != null && sensorManager != null) {
                        lc.compassEngine = SensorCompassEngine(windowManager, sensorManager)
                    }
                    // The stale tracker reports to lc.staleStateListener and takes its initial
                    // settings from the same options.
                    lc.staleStateManager = StaleStateTracker(lc.staleStateListener, options)
                    lc.applyMapOptions(options)
                    // Initial render and camera modes are set before the layer starts. The calls
                    // after this block replace both modes on every DefaultProvider call.
                    lc.setRenderMode(18)
                    lc.setCameraMode(8)
                    lc.startLayer()
                }
                // Applies the options to the location component
                lc.checkActivation()
                lc.options = options
                // Controllers, stale tracking, animations and pulsing are updated only when
                // lc.map.h() returns non-null; lc.options is stored in either case.
                if (lc.map.h() != null) {
                    lc.layerController.applyOptions(options)
                    lc.cameraController.applyOptions(options)
                    val staleTracker = lc.staleStateManager
                    val staleEnabled = options.enableStaleState
                    // When enabled, the tracker re-applies its current stale value. When it is
                    // being turned off after being on, queued handler work is dropped and the
                    // listener is told the state is not stale.
                    if (staleEnabled) {
                        staleTracker.updateStale(staleTracker.stale)
                    } else if (staleTracker.enabled) {
                        staleTracker.handler.removeCallbacksAndMessages(null)
                        staleTracker.listener.onStaleStateChanged(false)
                    }
                    // Assigned only after the comparison above, so the else-if branch sees whether
                    // the tracker was enabled before this call.
                    staleTracker.enabled = staleEnabled
                    val timeoutTracker = lc.staleStateManager
                    timeoutTracker.timeout = options.staleStateTimeout
                    // restart() is called only while a message with what equal to 1 is queued, so
                    // an idle tracker is not started by a timeout change.
                    if (timeoutTracker.handler.hasMessages(1)) {
                        timeoutTracker.restart()
                    }
                    val animations = lc.animations
                    animations.durationMultiplier = options.trackingAnimationDurationMultiplier
                    animations.compassAnimationEnabled = options.compassAnimationEnabled
                    animations.accuracyAnimationEnabled = options.accuracyAnimationEnabled
                    // Pulsing is started or stopped on every pass to match the option, so turning
                    // it off in the theme also stops a pulse that is already running.
                    if (options.pulseEnabled!!) lc.startPulsing() else lc.stopPulsing()
                    lc.applyMapOptions(options)
                }
                // Detaching lc.engineListener from the current engine first means the replaced
                // engine no longer reports into this component once the new one is set.
                val engine = lc.locationEngine
                if (engine != null) {
                    engine.removeListener(lc.engineListener)
                }
                Objects.requireNonNull(lc.engineProvider)
                lc.setLocationEngine(LocationEngines.create(context))
            }
            // This runs on every DefaultProvider call, including ones made after setup was done,
            // and leaves the camera and render modes that these two lines set.
            map.j.setComponentEnabled(true)
            map.j.setCameraMode(24)
            map.j.setRenderMode(4)
        }
        else {
            if (map.j.initialized) {
                map.j.setComponentEnabled(false)
            }
        }
    }

    override fun setZoom(zoom: Double, duration: Int) {
        // The stored zoom is the caller's value, while the camera gets one less: setZoom(5.0, d)
        // stores 5.0, currentZoom returns 5.0, and the update carries 4.0.
        this.zoom = zoom
        IndexUtils.applyCameraUpdate(map, com.mapbox.mapboxsdk.camera.a.c(zoom - 1), duration)
    }

    override fun setCenterAndZoom(center: LatLngCoordinates, zoom: Double, duration: Int) {
        selectedPosition = center
        this.zoom = zoom
        // The same minus-one offset as setZoom applies; the center and zoom are both stored first
        // so later setBearing and setTilt calls build on them.
        val cam = com.mapbox.mapboxsdk.camera.a.b(
            -1.0,
            IndexUtils.toLatLng(center),
            -1.0,
            zoom - 1,
            null
        )
        IndexUtils.applyCameraUpdate(map, cam, duration)
    }

    // Applies the stored padding, then fits the bounds with the extra padding on top of it
    override fun fitBounds(bounds: LatLngCoordinatesPair, padding: Padding, duration: Int) {
        val map = map
        val c = cams

        try {
            val cams = com.mapbox.mapboxsdk.camera.a.b(
                c.left.toDouble(),
                c.top.toDouble(),
                c.right.toDouble(),
                c.bottom.toDouble()
            )
            // Reapplying the padding stored by setPadding before reading it back makes the bounds
            // fit start from that base padding.
            map.i(cams)
            val margins = IndexUtils.currentPadding(map)
            // Each side adds the per-call padding to the value read back by
            // IndexUtils.currentPadding: with a base top of 100 and padding.top of 20, the bounds
            // are fitted with a top margin of 120.
            val newTopMargin = margins.top + padding.top
            val newLeftMargin = margins.left + padding.left
            val newBottomMargin = margins.bottom + padding.bottom
            val newRightMargin = margins.right + padding.right
            val northEast = bounds.northEast
            val southWest = bounds.southWest
            val latLngBounds = LatLngBounds.a(northEast.latitude, northEast.longitude, southWest.latitude, southWest.longitude)
            val ca = com.mapbox.mapboxsdk.camera.a.a_2(
                latLngBounds,
                newLeftMargin,
                newTopMargin,
                newRightMargin,
                newBottomMargin
            )
            // A duration of -1 applies the bounds at once through map.i. Any positive value is
            // animated over that duration, and zero or any other negative value throws, which the
            // catch above absorbs.
            if (duration != -1) {
                if (duration <= 0) {
                    throw IllegalArgumentException("Null duration passed into animateCamera")
                }
                map.j()
                map.d.a(map, ca, duration, null)
            } else {
                map.i(ca)
            }
        } catch (e: Exception) {
        }
    }


    override fun setBearing(bearing: Double, duration: Int) {
        // The position is rebuilt from the remembered center and zoom plus the new bearing. The
        // duration argument is not used, and -1 is passed to the camera update.
        val position = IndexUtils.cameraPositionFor(map, selectedPosition, zoom, bearing = bearing)
        IndexUtils.applyCameraUpdate(this.map, com.mapbox.mapboxsdk.camera.a.a(position), -1)
    }

    override fun setTilt(tilt: Double, duration: Int) {
        // Mirrors setBearing: the remembered center and zoom are combined with the new tilt, and
        // -1 is passed as the duration.
        val position = IndexUtils.cameraPositionFor(map, selectedPosition, zoom, tilt = tilt)
        IndexUtils.applyCameraUpdate(this.map, com.mapbox.mapboxsdk.camera.a.a(position), -1)
    }

    /**
     * Returns the last value given to setZoom or setCenterAndZoom, not one read from the map, and
     * 1.0 if neither has run.
     */
    override fun currentZoom() = zoom

    /**
     * Starts at LatLngCoordinates.DEFAULT until setCenter or setCenterAndZoom runs.
     */
    private var selectedPosition: LatLngCoordinates = LatLngCoordinates.DEFAULT
    private var zoom = 1.0
    /**
     * Starts at Padding.ZERO, so fitBounds before any setPadding call reapplies zero base padding.
     */
    private var cams: Padding = Padding.ZERO


    override fun close() {
        // Touching markerManager here creates it if no marker call has run yet.
        markerManager.markerTracker.release()
    }


    override fun onLifecycleEvent(event: LifecycleEvent) {
        // Each event handled here performs its steps by hand on the view; event types not listed
        // fall to the empty else branch.
        when (event) {
            is LifecycleEvent.Create -> {
                val view: com.mapbox.mapboxsdk.maps.k = mapboxView
                val savedState: Bundle? = event.icicle
                // Start throws MapboxLifecycleException unless this flag was set here, so Create
                // must reach this object before Start does.
                view.k = true
                // Without saved state a telemetry turnstile event is sent, when telemetry exists.
                // A bundle is kept for restore only if SaveInstanceState marked it with
                // mapbox_savedState.
                if (savedState == null) {
                    val telemetry = Mapbox.getTelemetry()
                    if (telemetry != null) {
                        telemetry.onAppUserTurnstileEvent()
                    }
                } else if (savedState.getBoolean("mapbox_savedState")) {
                    view.P = savedState
                }
            }
            is LifecycleEvent.Start -> {
                val view = mapboxView
                if (!view.k) {
                    throw MapboxLifecycleException()
                }
                // view.Q ensures that each view adds to the shared receiver count at most once per
                // Start, however many Starts arrive in a row.
                if (!view.Q) {
                    val receiver = com.mapbox.mapboxsdk.net.a.a(view.context)
                    // The count is shared by every view in the process. Two started views register
                    // once and leave c at 2; their Stops take c to 1 and then 0, and only at 0 is
                    // the receiver unregistered.
                    if (receiver.c == 0) {
                        receiver.b.registerReceiver(receiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
                    }
                    receiver.c++
                    FileSource.b(view.context).activate()
                    view.Q = true
                }
                // The location layer is restarted only when the map has loaded; before init()
                // completes, view.f is null and this step is skipped.
                val mapboxMap = view.f
                if (mapboxMap != null) {
                    val locationComponent = mapboxMap.j
                    locationComponent.started = true
                    locationComponent.startLayer()
                }
                val renderer: MapRenderer? = view.j
                if (renderer != null) {
                    renderer.onStart()
                }
            }
            is LifecycleEvent.Resume -> {
                val renderer: MapRenderer? = mapboxView.j
                if (renderer != null) {
                    renderer.onResume()
                }
            }
            is LifecycleEvent.LowMemory -> mapboxView.g()
            is LifecycleEvent.Destroy -> {
                // Cleanup runs only once init() has set style. Otherwise there may be no
                // registered click handler, and markerManager would be created only to be torn
                // down.
                if (::style.isInitialized) {
                    val clickHandler = markerManager.markerTracker.clickListener as MarkerClickHandler
                    clickHandler.markers.clear()
                    val annotations = clickHandler.map.e
                    // The handler is removed from map.e.f only if it is present, and is then
                    // marked unregistered so nothing treats it as still attached.
                    if (annotations.f.contains(clickHandler)) {
                        annotations.f.remove(clickHandler)
                    }
                    clickHandler.registered = false
                }
                mapboxView.f()
            }
            is LifecycleEvent.Stop -> {
                val view = mapboxView
                // An attribution dialog that is still showing is dismissed before the map stops.
                val attributionClick = view.h
                if (attributionClick != null) {
                    val attribution = attributionClick.a
                    val dialog: Dialog? = attribution.d
                    if (dialog != null && dialog.isShowing) {
                        attribution.d.dismiss()
                    }
                }
                // With the map loaded, view.r.d() is called and the location layer is stopped and
                // flagged as not started, undoing what Start did.
                val mapboxMap = view.f
                if (mapboxMap != null) {
                    view.r.d()
                    val locationComponent = mapboxMap.j
                    locationComponent.stopLayer()
                    locationComponent.started = false
                }
                val renderer: MapRenderer? = view.j
                if (renderer != null) {
                    renderer.onStop()
                }
                // Matches the Start branch: the shared count is decremented once per view, and the
                // file source is deactivated.
                if (view.Q) {
                    val receiver = com.mapbox.mapboxsdk.net.a.a(view.context)
                    if (--receiver.c == 0) {
                        receiver.b.unregisterReceiver(com.mapbox.mapboxsdk.net.a.e)
                    }
                    FileSource.b(view.context).deactivate()
                    view.Q = false
                }
            }
            is LifecycleEvent.Pause -> {
                val renderer: MapRenderer? = mapboxView.j
                if (renderer != null) {
                    renderer.onPause()
                }
            }
            is LifecycleEvent.SaveInstanceState -> {
                val view: com.mapbox.mapboxsdk.maps.k = mapboxView
                val outState: Bundle = event.outstate
                // Nothing is written before the map has loaded, so a restore finds no
                // mapbox_savedState flag and Create keeps no bundle.
                val mapboxMap = view.f
                if (mapboxMap != null) {
                    outState.putBoolean("mapbox_savedState", true)
                    val transform = mapboxMap.d
                    // transform.d is filled from transform.g() on demand, so a camera position is
                    // always present to store.
                    if (transform.d == null) {
                        transform.d = transform.g()
                    }
                    outState.putParcelable("mapbox_cameraPosition", transform.d)
                    outState.putBoolean("mapbox_debugActive", mapboxMap.m)
                    val settings = mapboxMap.b
                    outState.putBoolean("mapbox_horizontalScrollEnabled", settings.horizontalScrollEnabled)
                    outState.putBoolean("mapbox_zoomEnabled", settings.zoomEnabled)
                    outState.putBoolean("mapbox_scrollEnabled", settings.scrollEnabled)
                    outState.putBoolean("mapbox_rotateEnabled", settings.rotateEnabled)
                    outState.putBoolean("mapbox_tiltEnabled", settings.tiltEnabled)
                    outState.putBoolean("mapbox_doubleTapEnabled", settings.doubleTapEnabled)
                    outState.putBoolean("mapbox_scaleAnimationEnabled", settings.scaleAnimationEnabled)
                    outState.putBoolean("mapbox_rotateAnimationEnabled", settings.rotateAnimationEnabled)
                    outState.putBoolean("mapbox_flingAnimationEnabled", settings.flingAnimationEnabled)
                    outState.putBoolean("mapbox_increaseRotateThreshold", settings.increaseRotateThreshold)
                    outState.putBoolean("mapbox_disableRotateWhenScaling", settings.disableRotateWhenScaling)
                    outState.putBoolean("mapbox_increaseScaleThreshold", settings.increaseScaleThreshold)
                    outState.putBoolean("mapbox_quickZoom", settings.quickZoom)
                    outState.putFloat("mapbox_zoomRate", settings.zoomRate)
                    val compassView: View? = settings.compassView
                    // Compass values fall back to false or -1 when no compass view exists.
                    outState.putBoolean("mapbox_compassEnabled", if (compassView != null) compassView.isEnabled else false)
                    val compassLayoutView: View? = settings.compassView
                    outState.putInt(
                        "mapbox_compassGravity",
                        if (compassLayoutView != null) (compassLayoutView.layoutParams as FrameLayout.LayoutParams).gravity else -1
                    )
                    // The margin arrays are read as left, top, right, bottom at indexes 0 to 3;
                    // the compass lines list bottom before right but use those same indexes.
                    outState.putInt("mapbox_compassMarginLeft", settings.compassMargins[0])
                    outState.putInt("mapbox_compassMarginTop", settings.compassMargins[1])
                    outState.putInt("mapbox_compassMarginBottom", settings.compassMargins[3])
                    outState.putInt("mapbox_compassMarginRight", settings.compassMargins[2])
                    val fadingCompass = settings.compassView
                    outState.putBoolean("mapbox_compassFade", if (fadingCompass != null) fadingCompass.fadeFacingNorth else false)
                    val compass = settings.compassView
                    // A compass that uses a bitmap is stored as full-quality PNG bytes; otherwise
                    // its resource id is stored, or mapbox_compass_icon when there is no compass
                    // view.
                    if (compass != null && compass.usesBitmapImage) {
                        var bytes: ByteArray? = null
                        val compassImage: Drawable? = compass.compassImage
                        if (compassImage != null) {
                            val bitmap: Bitmap? = DrawableBitmaps.toBitmap(compassImage)
                            if (bitmap != null) {
                                val stream = ByteArrayOutputStream()
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                                bytes = stream.toByteArray()
                            }
                        }
                        // bytes stays null when the drawable is missing or cannot be turned into a
                        // bitmap, and that null is still written under the key.
                        outState.putByteArray("mapbox_compassImage", bytes)
                    } else {
                        outState.putInt(
                            "mapbox_compassImageRes",
                            if (compass != null) compass.compassImageResource else telsanix.all.R.drawable.mapbox_compass_icon
                        )
                    }
                    val logoView: View? = settings.logoView
                    outState.putInt(
                        "mapbox_logoGravity",
                        if (logoView != null) (logoView.layoutParams as FrameLayout.LayoutParams).gravity else -1
                    )
                    outState.putInt("mapbox_logoMarginLeft", settings.logoMargins[0])
                    outState.putInt("mapbox_logoMarginTop", settings.logoMargins[1])
                    outState.putInt("mapbox_logoMarginRight", settings.logoMargins[2])
                    outState.putInt("mapbox_logoMarginBottom", settings.logoMargins[3])
                    val visibleLogo: View? = settings.logoView
                    // The logo and attribution count as enabled only when their view exists and is
                    // VISIBLE.
                    outState.putBoolean("mapbox_logoEnabled", visibleLogo != null && visibleLogo.visibility == View.VISIBLE)
                    val attributionView: View? = settings.attributionView
                    outState.putInt(
                        "mapbox_attrGravity",
                        if (attributionView != null) (attributionView.layoutParams as FrameLayout.LayoutParams).gravity else -1
                    )
                    outState.putInt("mapbox_attrMarginLeft", settings.attributionMargins[0])
                    outState.putInt("mapbox_attrMarginTop", settings.attributionMargins[1])
                    outState.putInt("mapbox_attrMarginRight", settings.attributionMargins[2])
                    outState.putInt("mapbox_atrrMarginBottom", settings.attributionMargins[3])
                    val visibleAttribution: View? = settings.attributionView
                    outState.putBoolean(
                        "mapbox_atrrEnabled",
                        visibleAttribution != null && visibleAttribution.visibility == View.VISIBLE
                    )
                    outState.putBoolean("mapbox_deselectMarkerOnTap", settings.deselectMarkerOnTap)
                    outState.putParcelable("mapbox_userFocalPoint", settings.userFocalPoint)
                }
            }
            else -> {}
        }
    }

    override fun removeLayer(layer: Layer) {
        // MarkerHandle and SequentialId layers are removed from their managers; any other layer
        // type is ignored.
        if (layer is MarkerHandle) {
            val manager = markerManager
            // The annotation is removed and the source refreshed only when a symbol exists for
            // this id.
            val symbol = manager.symbols[layer.id]
            if (symbol != null) {
                val symbolManager = manager.symbolManager
                symbolManager.annotations.remove(symbol.annotationId())
                symbolManager.updateSource()
            }
            // The symbol entry and the tracker entry are removed even when no symbol was found, so
            // a partly registered marker is still cleared.
            manager.symbols.remove(layer.id)
            manager.markerTracker.remove(layer)
        } else if (layer is SequentialId) {
            shapes.registry.remove(layer)
        }
    }

    override fun addLayer(layer: Layer): Layer {
        when (layer) {
            is Location2 -> {
                map.d.l(layer.minZoom - 1)
                map.d.k(layer.maxZoom)
            }
            is MarkerHandle -> {
                val manager = markerManager
                // A marker whose id already has a symbol is skipped, so adding it twice creates
                // one annotation. A MarkerHandle that is not a BaseMarker is also skipped.
                if (manager.symbols[layer.id] == null && layer is BaseMarker) {
                    layer.manager = manager
                    val symbolManager = manager.symbolManager
                    val symbolOptions = SymbolAnnotationOptions()
                    val position: LatLng = IndexUtils.toLatLng(layer.position())
                    // Point.fromLngLat takes longitude first, so position.c() is passed as
                    // longitude and position.b() as latitude.
                    symbolOptions.geometry = Point.fromLngLat(position.c(), position.b())
                    val icon = layer.icon()
                    if (icon != null) {
                        // An icon id is set only when the manager returns one; otherwise the
                        // symbol is created without an image.
                        val iconId = manager.iconIdFor(icon)
                        if (iconId != null) {
                            symbolOptions.iconImage = iconId
                        }
                    }
                    // For example, an icon of size 2.0 keeps 2.0 with the CENTER anchor and
                    // becomes 1.0 with any other anchor.
                    val sizedIcon: Discount? = layer.icon()
                    if (sizedIcon != null) {
                        // Icons with the center anchor keep their size, others are halved
                        symbolOptions.iconSize = sizedIcon.size() * (if (sizedIcon.anchor() == Discount.Anchor.CENTER) 1.0f else 0.5f)
                    }
                    val rotatedIcon: Discount? = layer.icon()
                    if (rotatedIcon != null) {
                        symbolOptions.iconRotate = rotatedIcon.rotation().toFloat()
                    }
                    val fadedIcon: Discount? = layer.icon()
                    if (fadedIcon != null) {
                        symbolOptions.iconOpacity = fadedIcon.opacity()
                    }
                    // The symbol is stored under the layer id before the marker is tracked, which
                    // is the same key that removeLayer looks up later.
                    val symbol = symbolManager.create(symbolOptions) as SymbolAnnotation
                    manager.symbols[layer.id] = symbol
                    manager.markerTracker.add(layer)
                }
            }
            is SequentialId -> {
                val manager = shapes
                // A shape whose id is already in the registry is left alone, so its owner and
                // registration do not change.
                if (manager.registry.items[layer.id] == null) {
                    layer.owner = manager
                    manager.registry.add(layer)
                }
            }
        }
        // The same object is returned, including for layer types that no branch handled.
        return layer
    }

    override fun setInteractivity(interactivity: Int) {
        // This forwards to the lazily built events handler, creating it on the first call.
        events.interactivity = interactivity
    }

    /**
     * Like currentZoom, this returns the remembered request, not the live camera center.
     */
    override fun currentCenter() = selectedPosition
    override fun setEventListener(eventListener: ((MapController.MapEvent) -> Unit)) {
        val handler = events
        Logger2.debug("New event listener applied: $eventListener")
        // The new listener replaces the one set before, so at most one listener is held at a time.
        handler.eventListener = eventListener
    }
}
