package unnamed

import com.calrarex.domain.current_orders.Order
import kotlinx.coroutines.flow.StateFlow

interface OptionsView {
    fun reset()
    fun observeSelections(): StateFlow<Map<Int, List<String>>>
    /**
     * Sends the order's rating with the reasons chosen and the comment; the answer comes wrapped in Result.
     */
    suspend fun submitRating(order: Order, rating: Int, selections: List<String>, comment: String?): Result<Boolean>
}
