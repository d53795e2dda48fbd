package unnamed

import android.view.View
import com.calrarex.core.kotlin.extensions.entities.spatial.LatLng
import com.calrarex.main.MainFragment

/**
 * The "my location" button: moves the map to the user's location; with none known it does
 * nothing. Kind is the listener's place among the screen's click handlers.
 */
class UserLocationClickListener(private val fragment: MainFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val latLng = AndroidLocationService.locationState.value
        if (latLng != null && latLng != LatLng.NONE) {
            fragment.moveMapToPoint(latLng, true)
        }
    }
}
