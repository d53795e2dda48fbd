package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class BufferedFlowCollector(
    private val flow: Flow<Any?>,
    private val bufferSize: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call creates its own counter, so concurrent collectors do not share a
        // count.
        val buffer = Ref.IntRef()
        flow.collect(DropCollector(buffer, bufferSize, collector))
    }
}
