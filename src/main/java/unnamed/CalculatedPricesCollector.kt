/*
 * Feeds calculated car class prices into the main fragment's car classes view while the fragment's
 * view lifecycle is at least lifecycleState.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

class CalculatedPricesCollector(private val fragment: Fragment, private val lifecycleState: Lifecycle.State, private val flow: Flow<List<PriceList.CarClassPrice>>, private val mainFragment: MainFragment) {

    suspend fun collect() {
        // repeatOnLifecycle cancels collection when the view drops below the state and starts a
        // fresh collector each time it comes back.
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
            CalculatedPricesFlowCollector(flow, mainFragment).collect()
        }
    }
}
