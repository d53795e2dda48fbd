/*
 * Collects the date flow into the main fragment's pre-order date while the view lifecycle is at
 * least the given state. Collection is cancelled below that state and restarts on re-entry.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDateTime

suspend inline fun setupCollectFlow(fragment: Fragment, lifecycleState: Lifecycle.State, flow: Flow<LocalDateTime?>, mainFragment: MainFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
        flow.collect(DatePreOrderCollector(mainFragment))
    }
}
