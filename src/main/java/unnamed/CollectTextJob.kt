/*
 * Writes every string the flow emits into the included layout's text view, one emission at a time.
 */
package unnamed

import com.calrarex.main.MainFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectTextJob(
    private val flow: Flow<String>,
    private val mainFragment: MainFragment
) {

    suspend fun run() {
        val collector = object : FlowCollector<String> {

            override suspend fun emit(value: String) {
                mainFragment.mainBinding2.includedLayout.textView.text = value
            }
        }
        // This suspends until the flow completes or the calling coroutine is cancelled.
        flow.collect(collector)
    }
}
