/*
 * Collects a point-list flow into an EntranceConsumer while the fragment's view lifecycle is at
 * least lifecycleState.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

suspend fun collectEntrance(
    fragment: Fragment,
    lifecycleState: Lifecycle.State,
    flow: Flow<List<GeoPoint>>,
    mainFragment: MainFragment
) {
    // repeatOnLifecycle restarts collection each time that state is reached again and suspends
    // until the lifecycle is destroyed.
    fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
        flow.collect(EntranceConsumer(mainFragment))
    }
}
