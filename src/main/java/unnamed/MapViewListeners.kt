/*
 * Holds selection state for a map view. On construction it registers ps2 and ns2 in two of the
 * map's listener lists and os2 through a(), and each one holds this instance.
 */
package unnamed

import android.os.Handler
import android.os.Looper

internal class MapViewListeners(view: MapboxUniversalMapView, val onUpdate: Function0<Unit>) {
    
    var selectedStyle: yt3? = null
    
    var zoomLevel = 0
    
    var lastFeatureId: Int? = null
    
    var onSelected: Function1<MapEvent, Unit>? = null
    
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    
    init {
        view.getMapboxMap().e.d.add(ps2(this))
        view.getMapboxMap().e.g.add(ns2(this))
        view.getMapboxMap().a(os2(this))
    }
}
