/*
 * Suspends until the fragment's view lifecycle is destroyed, starting order collection each time
 * the view reaches minState and cancelling it when it drops below.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

suspend fun LifecycleFlowCollector(
    fragment: Fragment,
    minState: Lifecycle.State,
    ordersFlow: Flow<MainViewModel.Action.OrderUpdate>,
    mainFragment: MainFragment
)  {
    // Fragment.viewLifecycleOwner throws if the fragment has no view, so this must be called while
    // a view exists.
    fragment.viewLifecycleOwner.repeatOnLifecycle(minState) {
        OrderFlowCollector(ordersFlow, mainFragment)
    }
}
