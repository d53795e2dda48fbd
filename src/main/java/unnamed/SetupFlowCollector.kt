/*
 * Collects every text-size map from the flow into a fresh TextSizeUpdater bound to mainFragment.
 * It suspends for as long as the flow runs.
 */
package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

class SetupFlowCollector(
    private val flow: Flow<Map<TextSize, Float>>,
    private val mainFragment: MainFragment
) {
    suspend fun run() {
        val updater = TextSizeUpdater(mainFragment)
        flow.collect(updater)
    }
}
