/*
 * Refreshes the main fragment's state on every flow emission, collecting only while the fragment's
 * view lifecycle is at least the given state; collection is cancelled below that state and
 * restarted when it returns.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

class MainFragmentFlowCollector2(
    private val fragment: Fragment,
    private val lifecycleState: Lifecycle.State,
    private val flow: Flow<Boolean>,
    private val mainFragment: MainFragment,
) {

    suspend fun run() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(lifecycleState) {
            // The emitted value itself is ignored; every emission triggers a refresh.
            flow.collect {
                mainFragment.refreshState()
            }
        }
    }

}
