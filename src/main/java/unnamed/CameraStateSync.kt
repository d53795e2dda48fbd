/*
 * When invoked, copies the camera target into lastCenter and the zoom minus one (12 becomes 11)
 * into lastZoom.
 */
package unnamed

import com.mapbox.mapboxsdk.geometry.LatLng

class CameraStateSync(
    val map: MapboxUniversalMapView
) : () -> Unit {
    override operator fun invoke() {
        val target: LatLng = map.map.cameraPosition.target
        this.map.lastCenter = GeoCoordinates(target.b(), target.c())
        
        this.map.lastZoom = map.map.cameraPosition.zoom - 1
    }
}
