package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.calrarex.domain.main_entities.geopoint.GeoPoint
import com.calrarex.main.MainFragment

import kotlinx.coroutines.flow.Flow

/**
 * Collects the given [flow] while the [fragment]'s view lifecycle is at least in [minState];
 * collection stops when it falls below [minState] and starts again when it is back at or above it.
 * Each emitted point calls [MainFragment.updateAddressText] for [mainFragment].
 */

class MainFragmentCollector2(
    private val fragment: Fragment,
    private val minState: Lifecycle.State,
    private val flow: Flow<GeoPoint>,
    private val mainFragment: MainFragment
) {

    suspend fun collect() {
        // Suspends until the view lifecycle is destroyed. Collection is cancelled below minState
        // and restarted with a new collector.
        fragment.viewLifecycleOwner.repeatOnLifecycle(minState) {
            GeoPointCollector(flow, mainFragment).collectFlow()
        }
    }

    class GeoPointCollector(
        private val flow: Flow<GeoPoint>,
        private val mainFragment: MainFragment
    ) {

        suspend fun collectFlow() {
            flow.collect {
                // The emitted point is ignored, and each emission only refreshes the address text.
                mainFragment.updateAddressText()
            }
        }
    }
}
