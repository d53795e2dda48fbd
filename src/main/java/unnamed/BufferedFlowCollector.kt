package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BufferedFlowCollector(
    private val flow: Flow<Any?>,
    private val bufferSize: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call creates its own Counter, so concurrent collectors do not share a
        // count.
        val buffer = Counter()
        flow.collect(DropCollector(buffer, bufferSize, collector))
    }
}
