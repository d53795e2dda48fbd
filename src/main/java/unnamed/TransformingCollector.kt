/*
 * Lets a collector of Any? receive PagingEvent values by mapping each event through transform with
 * PagingEvent.map before forwarding it.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class TransformingCollector(
    private val collector: FlowCollector<Any?>,
    private val transform: suspend (Any?) -> Any?,
) : FlowCollector<PagingEvent> {
    override suspend fun emit(value: PagingEvent) = collector.emit(value.map(transform))
}
