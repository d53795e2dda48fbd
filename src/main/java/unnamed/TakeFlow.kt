/*
 * Collects the upstream through a collector wrapped with a counter and count 1. An abort owned by
 * this collector ends collection quietly, while any other abort propagates.
 */
package unnamed

import kotlinx.coroutines.flow.internal.AbortFlowException

class TakeFlow<out T>(
    private val upstream: Flow<T>,
) : Flow<T> {
    val count = 1

    override suspend fun collect(collector: FlowCollector<T>) {
        val counter = TakeCounter()

        try {
            upstream.collect(TakeFlowCollector<T>(counter, count, collector))
        } catch (e: AbortFlowException) {
            if (e.owner !== collector) throw e
        }
    }
}
