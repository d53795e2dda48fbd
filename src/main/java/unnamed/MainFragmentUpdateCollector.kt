/*
 * A flow collector that ignores each list's contents and refreshes the main fragment's chips
 * adapter on every emission.
 */
package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.FlowCollector

internal class MainFragmentUpdateCollector(
    private val mainFragment: MainFragment
) : FlowCollector<List<Any>> {

    override suspend fun emit(value: List<Any>) {
        mainFragment.updateChipsAdapter()
    }
}
