/*
 * Runs the location-progress collector each time the view lifecycle reaches the given state, and
 * cancels it when the lifecycle drops below that state.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

suspend fun MainFragment.collectWithLifecycle(
    flow: Flow<Boolean>,
    state: Lifecycle.State
) {
    viewLifecycleOwner.repeatOnLifecycle(state) {
        LocationProgressCollector(flow)
    }
}
