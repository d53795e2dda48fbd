/*
 * Suspends while collecting order positions from the flow into a collector bound to the main
 * fragment.
 */
package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

suspend fun OrderPositionCoroutine(
    flow: Flow<Int>,
    mainFragment: MainFragment
) {
    flow.collect(OrderPositionCollector(mainFragment = mainFragment))
}
