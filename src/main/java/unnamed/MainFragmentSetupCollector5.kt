/*
 * Bridges main view model notifications to an order event handler, tied to the fragment's view
 * lifecycle.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import com.calrarex.main.MainViewModel
import kotlinx.coroutines.flow.Flow

class MainFragmentSetupCollector5(
    private val viewFragment: Fragment,
    private val minState: Lifecycle.State,
    private val flow: Flow<MainViewModel.Notification>,
    private val mainFragment: MainFragment
) {
    /**
     * Collection is cancelled below minState and restarted, with a fresh handler, on return.
     */
    suspend fun collect() = viewFragment.viewLifecycleOwner.repeatOnLifecycle(minState) {
        flow.collect(OrderEventHandler(mainFragment))
    }
}
