/*
 * Keeps overlay marker views placed over a map as the camera moves. Adding a view registers this
 * manager as the camera move listener once, gives the view a projection supplier, attaches it to
 * the map view and positions it. Every camera move then repositions all tracked views. Removing a
 * view detaches it and clears its supplier, but the listener stays set.
 */
package unnamed

import android.os.RemoteException
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.Projection as MapProjection
import com.google.android.gms.maps.model.RuntimeRemoteException
import java.util.ArrayList

internal class MarkerViewManager(
    val mapView: com.google.android.gms.maps.MapView,
    val clusterManager: GoogleMap
) : GoogleMap.OnCameraMoveListener {
    val markerViews = ArrayList<MarkerOffsetUpdater>()
    var added = false
    var iconFactory: () -> MapProjection = {
        try {
            clusterManager.projection
        } catch (e: RemoteException) {
            // Wraps the checked remote failure in the map library's runtime exception.
            throw RuntimeRemoteException(e)
        }
    }

    override fun onCameraMove() {
        for (markerView in markerViews) {
            markerView.updatePosition()
        }
    }

    fun addMarkerView(markerView: MarkerOffsetUpdater) {
        // Duplicates are ignored, so a view is never attached twice.
        if (markerViews.contains(markerView)) return
        if (!added) {
            clusterManager.setOnCameraMoveListener(this)
            added = true
        }
        markerView.projectionProvider = iconFactory
        mapView.addView(markerView.view)
        markerViews.add(markerView)
        markerView.updatePosition()
    }

    fun removeMarkerView(markerView: MarkerOffsetUpdater) {
        if (!markerViews.contains(markerView)) return
        markerView.projectionProvider = null
        mapView.removeView(markerView.view)
        markerViews.remove(markerView)
    }
}
