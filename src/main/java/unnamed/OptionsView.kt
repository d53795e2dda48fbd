package unnamed

import com.calrarex.domain.current_orders.Order
import kotlinx.coroutines.flow.StateFlow

interface OptionsView : ViewAction {
    fun reset()
    fun observeSelections(): StateFlow<Map<Int, List<String>>>
    /**
     * childOptionsKeys may be null; the answer comes wrapped in ResultState.
     */
    suspend fun checkOption(currentOrder: Order, editPosition: Int, childOptionsKeys: List<String>?, optionKey: String): ResultState<Boolean>
}
