/*
 * Applies each emitted number as the state of the orders bottom sheet and the orders carousel.
 */
package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.FlowCollector

class MainFragmentStateSetter(val mainFragment: MainFragment) : FlowCollector<Number> {

    override suspend fun emit(value: Number) {
        // toInt truncates, so 3.7 becomes 3, and both targets get the same Int.
        val state = value.toInt()
        mainFragment.createdOrdersBottomSheetBehavior.state = state
        mainFragment.ordersCarouselHolder.setState(state)
    }
}
