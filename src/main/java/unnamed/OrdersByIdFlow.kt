package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collection collects source again and turns every emitted list into a map from id to value.
 */
class OrdersByIdFlow(private val source: Flow<List<DialogInfo>>) : Flow<Map<Int, Int>> {
    override suspend fun collect(collector: FlowCollector<Map<Int, Int>>) {
        source.collect(MapCollector(collector))
    }
}
