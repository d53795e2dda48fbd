/*
 * Passes each emitted date-time, converted to the java.time type, to the main fragment's
 * current-points view as its pre-order date. A null value stays null.
 */
package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toJavaLocalDateTime

class DatePreOrderCollector(
    private val mainFragment: MainFragment
) : FlowCollector<LocalDateTime?> {
    override suspend fun emit(value: LocalDateTime?) {
        mainFragment.currentPointsView.setDatePreOrder(value?.toJavaLocalDateTime())
    }
}
