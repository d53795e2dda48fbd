package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow

internal class MainFragmentFlowCollector(
    private val flow: Flow<List<Any>>,
    private val mainFragment: MainFragment
) {

    suspend fun run() {
        // Suspends until the flow completes or the caller is cancelled.
        flow.collect(MainFragmentUpdateCollector(mainFragment))
    }
}
