/*
 * Refreshes the main fragment's address text on every emission. The Boolean itself is ignored, so
 * true and false both trigger a refresh.
 */
package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MainFragmentFlowJob(
    val flow: Flow<Boolean>,
    val mainFragment: MainFragment
    )
{
    class MainFragmentCollector(val mainFragment: MainFragment) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            mainFragment.updateAddressText()
        }
    }

    /**
     * Suspends until the flow completes or the collecting coroutine is cancelled.
     */
    suspend fun run() {
        flow.collect(MainFragmentCollector(mainFragment))
    }
}
