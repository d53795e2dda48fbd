/*
 * Collects the Boolean flow and hands each value to the zoom buttons visibility collector.
 */
package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

class ZoomButtonsFlowCollector(private val flow: Flow<Boolean>, private val mainFragment: MainFragment) {

    suspend fun collect() {
        flow.collect(ZoomButtonsVisibilityCollector(mainFragment))
    }
}
