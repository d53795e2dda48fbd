/*
 * Fragment that acts as a MapController. It records each camera, padding, layer and listener
 * setting in an OrderViewModel, and forwards it to the current PluginMapView when one exists.
 * Adding a TileLayer picks a plugin from the SDK registry that accepts it. When that plugin
 * differs from the active one, switchPlugin tears down the old map view and asks the new plugin to
 * render, and attach later installs the new view and replays the stored state onto it. If no
 * plugin accepts the layer, a text placeholder is shown in the container built by onCreateView.
 * Lifecycle callbacks are broadcast as FragmentEvents to observers registered through addObserver.
 */
package com.calrarex.universalmaps.core.android.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import com.calrarex.universalmaps.core.UniversalMapsSDK
import unnamed.CoordinateReferenceSystems
import unnamed.FragmentEvent
import unnamed.GeoCoordinates
import unnamed.LifecycleEventAwareLayer
import unnamed.Logger
import unnamed.MyLocationMode
import unnamed.MapController
import unnamed.MapPlugin
import unnamed.OrderViewModel
import unnamed.Padding
import unnamed.ParcelableItem
import unnamed.PluginMapView
import unnamed.TileLayer
import unnamed.UniversalMapMarker
import unnamed.Viewport
import unnamed.removeFromParent

class UniversalMapsFragment : Fragment(), MapController {

    /**
     * Created lazily from this fragment's ViewModelProvider. It holds the state that attach
     * replays onto each new map view, so it outlives any single mapImpl.
     */
    val viewModel: OrderViewModel by lazy { ViewModelProvider(this)[OrderViewModel::class.java] }
    private val observers = mutableListOf<(FragmentEvent) -> Unit>()
    /**
     * The same list object as UniversalMapsSDK.providers, so plugins added there later are seen at
     * lookup time.
     */
    private val plugins = UniversalMapsSDK.pluginRegistry
    /**
     * activePlugin and mapImpl are set together in attach and cleared together in switchPlugin.
     * While they are null, setters only update viewModel.
     */
    private var activePlugin: MapPlugin? = null
    private var mapImpl: PluginMapView? = null
    /**
     * Kept so attach can install the listener on map views created later.
     */
    private var eventListener: ((MapController.Event) -> Unit)? = null
    private var container: FrameLayout? = null
    private var placeholderView: TextView? = null

    /**
     * With no map view these fall back to ORIGIN and 0.0, not to the values stored in viewModel.
     */
    override fun getCenter(): GeoCoordinates = mapImpl?.getCenter() ?: GeoCoordinates.ORIGIN

    override fun getZoom(): Double = mapImpl?.getZoom() ?: 0.0

    /**
     * The setters store their value in viewModel first, then forward it to the map view if there
     * is one.
     */
    override fun setCenter(center: GeoCoordinates, duration: Int) {
        viewModel.center = center
        mapImpl?.setCenter(center, duration)
    }

    override fun setCenterAndZoom(center: GeoCoordinates, zoom: Double, duration: Int) {
        // For example, with a tile layer whose maxZoom is 18, a zoom of 21 becomes 18 both in
        // viewModel and on the map.
        val clampedZoom = clampZoom(zoom)
        viewModel.center = center
        viewModel.zoom = clampedZoom
        mapImpl?.setCenterAndZoom(center, clampedZoom, duration)
    }

    override fun setViewport(viewport: Viewport, padding: Padding, duration: Int) {
        // Unlike the other setters, the viewport is only forwarded and is not stored.
        mapImpl?.setViewport(viewport, padding, duration)
    }

    override fun setZoom(zoom: Double, duration: Int) {
        val clampedZoom = clampZoom(zoom)
        viewModel.zoom = clampedZoom
        mapImpl?.setZoom(clampedZoom, duration)
    }

    /**
     * The step is 0.5, then clamped. With no tile layer, 19.8 becomes 20.3, which is clamped to
     * 19.99. With no map view, getZoom is 0.0, so the stored zoom becomes 0.5.
     */
    override fun zoomIn() = setZoom(getZoom() + 0.5, 250)

    override fun zoomOut() = setZoom(getZoom() - 0.5, 250)

    override fun setPadding(padding: Padding, duration: Int) {
        viewModel.padding = padding
        mapImpl?.setPadding(padding, duration)
    }

    override fun setDragEnabled(enable: Boolean) {
        viewModel.dragEnabled = enable
        mapImpl?.setDragEnabled(enable)
    }

    override fun setZoomEnabled(enable: Boolean) {
        viewModel.zoomEnabled = enable
        mapImpl?.setZoomEnabled(enable)
    }

    override fun setBearing(bearing: Double, duration: Int) {
        viewModel.bearing = bearing
        mapImpl?.setBearing(bearing, duration)
    }

    override fun setTilt(tilt: Double, duration: Int) {
        viewModel.tilt = tilt
        mapImpl?.setTilt(tilt, duration)
    }

    override fun setRotation(duration: Int) {
        viewModel.rotation = duration
        mapImpl?.setRotation(duration)
    }

    override fun setCrs(crs: CoordinateReferenceSystems) {
        val value = crs
        viewModel.crs = value
        mapImpl?.setCrs(value)
    }

    override fun addLayer(layer: ParcelableItem): ParcelableItem {
        if (layer !is TileLayer) {
            // Non-tile layers are deduplicated by id: a layer whose id is already stored is
            // returned as is, without being added or forwarded.
            if (viewModel.nodes.firstOrNull { it.id == layer.id } != null) {
                return layer
            }
            viewModel.nodes.add(layer)
            mapImpl?.addLayer(layer)
            return layer
        }
        // A tile layer may need another plugin to render it
        lifecycle.coroutineScope.launchWhenStarted {
            var plugin = activePlugin
            // Keeps the active plugin if it accepts the layer. Otherwise it takes the first
            // registered plugin that does, in registry order.
            if (plugin == null || !plugin.accepts(layer)) {
                plugin = plugins.firstOrNull { it.accepts(layer) }
                if (plugin == null) {
                    switchPlugin(null, layer)
                    return@launchWhenStarted
                }
            }
            // Same plugin: the tile layer replaces the stored one and is forwarded. A different
            // plugin gets the layer through render in switchPlugin instead.
            if (activePlugin?.id == plugin?.id && plugin != null) {
                Logger.log("Setting new tile layer: $layer")
                viewModel.tileLayer = layer
                mapImpl?.addLayer(layer)
            } else {
                switchPlugin(plugin, layer)
            }
        }
        return layer
    }

    override fun removeLayer(layer: ParcelableItem) {
        if (layer is TileLayer) {
            // Tile layers can only be replaced, through addLayer.
            throw IllegalArgumentException("Tile layer can not be removed totally. It can only replace another tile layer via addLayer method")
        }
        // Only the first node with a matching id is removed. An unknown id does nothing.
        val index = viewModel.nodes.indexOfFirst { it.id == layer.id }
        if (index < 0) {
            return
        }
        viewModel.nodes.removeAt(index)
        mapImpl?.removeLayer(layer)
    }

    override fun setOnEventListener(listener: (MapController.Event) -> Unit) {
        Logger.log("setOnEventListener $listener")
        // Stored for later map views, and installed on the current view right away.
        eventListener = { listener(it) }
        mapImpl?.setOnEventListener { listener(it) }
    }

    fun addObserver(observer: (FragmentEvent) -> Unit) {
        // Observers are called in registration order. One added late does not receive events that
        // already happened.
        observers.add(observer)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The Create event is sent before the container exists. The FrameLayout is then kept as
        // the host for map views and placeholders.
        val e = FragmentEvent.Create(savedInstanceState)
        observers.forEach { it.invoke(e) }
        return FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            this@UniversalMapsFragment.container = this
        }
    }

    override fun onResume() {
        super.onResume()
        observers.forEach { it.invoke(FragmentEvent.Resume) }
    }

    override fun onStart() {
        super.onStart()
        observers.forEach { it.invoke(FragmentEvent.Start) }
    }

    override fun onPause() {
        super.onPause()
        observers.forEach { it.invoke(FragmentEvent.Pause) }
    }

    override fun onStop() {
        super.onStop()
        observers.forEach { it.invoke(FragmentEvent.Stop) }
    }

    override fun onSaveInstanceState(outState: Bundle) = observers.forEach { it.invoke(FragmentEvent.SaveState(outState)) }

    override fun onDestroy() {
        super.onDestroy()
        observers.forEach { it.invoke(FragmentEvent.Destroy) }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        observers.forEach { it.invoke(FragmentEvent.LowMemory) }
    }

    fun clampZoom(zoom: Double): Double {
        // Without a tile layer the range is 0.0 to 19.99.
        return zoom.coerceIn(viewModel.tileLayer?.minZoom ?: 0.0, viewModel.tileLayer?.maxZoom ?: 19.99)
    }

    fun switchPlugin(plugin: MapPlugin?, tileLayer: TileLayer) {
        // Clears the listeners on stored nodes before teardown. The nodes themselves stay in
        // viewModel so attach can add them to the next view.
        viewModel.nodes.forEach { node ->
            if (node is LifecycleEventAwareLayer) {
                node.pageListener = null
            }
            if (node is UniversalMapMarker) {
                node.listener = null
            }
        }
        with(mapImpl) {
            // The old view gets Pause, Stop and Destroy in that order, then close, and its view
            // leaves its parent.
            this?.cleanup(FragmentEvent.Pause)
            this?.cleanup(FragmentEvent.Stop)
            this?.cleanup(FragmentEvent.Destroy)
            this?.close()
            this?.view()?.removeFromParent()
        }
        mapImpl = null
        activePlugin = null
        // Rendering waits until the fragment is started. Until attach runs, mapImpl stays null, so
        // controller calls change only viewModel.
        plugin?.let {
            lifecycle.coroutineScope.launchWhenStarted {
                it.render(
                    fragment = this@UniversalMapsFragment,
                    tileLayer = tileLayer
                )
            }
        }
        val url = tileLayer.url
        if (plugin == null) {
            // Each call with no plugin adds a new TextView. placeholderView holds only the latest
            // one, which is the one the else branch removes.
            placeholderView = TextView(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                }
                text = "There is no plugin, which could render tile layer with url $url."
                container?.addView(this)
            }
        } else {
            placeholderView?.removeFromParent()
            placeholderView = null
        }
        Logger.log("Initialized plugin $plugin with tile layer: $tileLayer")
    }

    /** How long camera moves made without a duration of their own take, in ms. */
    var cameraAnimationDuration = 0
        private set

    fun setCameraAnimationDuration(duration: Int) {
        cameraAnimationDuration = duration
    }

    /** Shows the map in the style of the tile layer, switching renderer if it needs another. */
    fun setMapStyle(style: TileLayer) {
        addLayer(style)
    }

    /**
     * requireView throws if there is no view, for example before onCreateView.
     */
    fun view(): View = requireView()

    fun moveCamera(target: GeoCoordinates, duration: Int) = setCenter(target, duration)

    fun setMyLocationEnabled(mode: MyLocationMode) {
        viewModel.myLocationMode = mode
        mapImpl?.setMyLocationEnabled(mode)
    }

    /**
     * A plugin's render hands its map view here: it takes the fragment's state and joins the
     * container.
     */
    fun attach(plugin: MapPlugin, map: PluginMapView) {
        // Sets the plugin and view first, then replays the stored state with duration 0 so the
        // camera jumps without animating. It replays center and zoom, padding, my-location mode,
        // the tile layer, the nodes in list order and then the event listener.
        activePlugin = plugin
        mapImpl = map
        // If attach runs before onCreateView, container is null and the view is not added.
        container?.addView(map.view())
        map.setCenterAndZoom(viewModel.center, viewModel.zoom, 0)
        map.setPadding(viewModel.padding, 0)
        map.setMyLocationEnabled(viewModel.myLocationMode)
        viewModel.tileLayer?.let { map.addLayer(it) }
        viewModel.nodes.forEach { map.addLayer(it) }
        eventListener?.let { map.setOnEventListener(it) }
    }

    companion object {
        const val DEFAULT_OFFSET = 0
    }
}
