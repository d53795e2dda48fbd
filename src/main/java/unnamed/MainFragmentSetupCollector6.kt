/*
 * Collects the flow only while the view lifecycle is at least minActiveState, restarting each time
 * it re-enters that state, and refreshes the order button and top alert on every emission.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

suspend fun Fragment.collectSetupFlow(
    minActiveState: Lifecycle.State,
    flow: Flow<AppState>,
    mainFragment: MainFragment
) {
    viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
        flow.collect {
            mainFragment.updateCreateOrderButton()
            mainFragment.updateTopAlertState()
        }
    }
}
