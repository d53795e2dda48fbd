/*
 * Collects a list flow while the fragment's view lifecycle is at least the given state, and hands
 * each list to MainFragment's map type selector.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

suspend fun MainFragmentLifecycleCollector(
    fragment: Fragment,
    lifecycleState: Lifecycle.State,
    flow: Flow<List<*>>,
    mainFragment: MainFragment
) {
    // Collection is cancelled when the view drops below the state and restarts when it returns.
    fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
        flow.collect(MapTypesCollector<List<*>>(mainFragment))
    }
}
