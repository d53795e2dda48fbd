/*
 * Collects order positions for the main fragment while its view lifecycle is at least minState.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

suspend fun Fragment.FragmentFlowCollectorCoroutine(
    minState: Lifecycle.State,
    flow: Flow<Int>,
    mainFragment: MainFragment
) {
    // The block is cancelled below minState and relaunched when the lifecycle returns to it.
    viewLifecycleOwner.repeatOnLifecycle(minState) {
        OrderPositionCoroutine(flow = flow, mainFragment = mainFragment)
    }
}
