/*
 * Calls updateUserLocationButton on each emission of the flow while the fragment's view lifecycle
 * is at least the given state, restarting collection each time it re-enters that state.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

suspend fun MainFragmentLifecycleCollector2(
    fragment: Fragment, state: Lifecycle.State, flow: Flow<Boolean>, mainFragment: MainFragment
) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(state) {
        flow.collect {
            mainFragment.updateUserLocationButton()
        }
    }
}
