/*
 * Collects the order flow into a new WishesRenderer each time the fragment's view lifecycle
 * reaches the given state, and cancels that collection when the lifecycle drops below it.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calrarex.domain.current_orders.Order
import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

class WishesLifecycleCollector(
    private val fragment: Fragment,
    private val state: Lifecycle.State,
    private val flow: Flow<Order>,
    private val mainFragment: MainFragment,
) {
    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(state) {
            flow.collect(WishesRenderer(mainFragment))
        }
    }
}
