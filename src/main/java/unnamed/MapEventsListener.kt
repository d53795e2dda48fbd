/*
 * Turns the end of a camera move into a CameraMoved event: the centre is read from the presenter's
 * map fragment and sent to the main view model as a LatLng.
 */
package unnamed

import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.main.MainFragment
import com.calrarex.main.MainViewModel

/**
 * Tells the main screen's view model where the map's camera stopped.
 */
class MapEventsListener(private val fragment: MainFragment) : (MapController.Event) -> Unit {
    override fun invoke(event: MapController.Event) {
        // MoveStart, Move and Click are ignored, so the view model hears nothing while the camera
        // is still moving.
        if (event is MapController.Event.MoveEnd) {
            val center = fragment.mapPresenter.map.getCenter()
            fragment.mainViewModel.onEvent(MainViewModel.Event.CameraMoved(LatLng(center.latitude, center.longitude)))
        }
    }
}
