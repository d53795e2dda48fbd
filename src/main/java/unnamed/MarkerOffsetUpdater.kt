/*
 * Keeps a view positioned over a map coordinate: the coordinate is projected to a screen point,
 * and the view is shifted back by its anchor fractions of its own size.
 */
package unnamed

import android.graphics.Point
import android.os.RemoteException
import android.view.View
import com.google.android.gms.maps.Projection as MapProjection
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException

internal class MarkerOffsetUpdater(
    latLng: GeoCoordinates,
    val view: View
) {
    var latLng: GeoCoordinates = latLng

    var projectionProvider: (() -> MapProjection?)? = null
    var anchorX = 0f
    var anchorY = 0f

    fun updatePosition() {
        val point: Point? = projectionProvider?.invoke()?.let { mapProjection ->
            val position = LatLng(latLng.latitude, latLng.longitude)
            try {
                mapProjection.toScreenLocation(position)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
        // Without a provider or a projection, the view keeps its current position.
        if (point == null) {
            return
        }
        val markerHeight = view.height
        val markerWidth = view.width
        // Example: point.x 100, anchorX 0.5 and width 40 give x = 100 - 20 = 80, which centres the
        // view on the point.
        view.y = (point.y - (anchorY * markerHeight).toInt()).toFloat()
        view.x = (point.x - (anchorX * markerWidth).toInt()).toFloat()
    }
}
