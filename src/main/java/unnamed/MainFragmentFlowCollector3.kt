/*
 * Collects the available-drivers flow into the main fragment only while the view lifecycle is at
 * least the given state.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

/**
 * repeatOnLifecycle restarts collection each time the state is re-entered and returns once the
 * view lifecycle is destroyed.
 */
internal suspend fun MainFragmentFlowCollector3(
        fragment: Fragment,
        state: Lifecycle.State,
        flow: Flow<OrderViewModel2.AvailableDrivers>,
        mainFragment: MainFragment
): Unit = fragment.getViewLifecycleOwner().repeatOnLifecycle(state) { MainFragmentRepeatCollector(flow, mainFragment) }
