/*
 * Collects a numeric state flow into the main fragment only while its view lifecycle is at least
 * the given state, restarting on each re-entry.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

internal suspend fun MainFragmentStateCollector(
        fragment: Fragment,
        state: Lifecycle.State,
        flow: Flow<Number>,
        mainFragment: MainFragment
): Unit = fragment.getViewLifecycleOwner().repeatOnLifecycle(state) { MainFragmentStateFlowCollector(flow, mainFragment) }
