/*
 * Connects the map-ready callback to a suspended coroutine: when the map is ready, it logs and
 * resumes the stored continuation with that map.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class MapLoadedCallback(val continuation: Continuation<com.mapbox.mapboxsdk.maps.MapboxMap>) : com.mapbox.mapboxsdk.maps.OnMapReadyCallback {
    override fun onMapReady(map: com.mapbox.mapboxsdk.maps.MapboxMap) {
        Logger2.info("Completed loading of Mapbox Map")
        continuation.resume(map)
    }
}
