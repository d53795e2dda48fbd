/*
 * A cold flow: nothing runs until collect is called. Each collect then collects upstream and
 * forwards every PagingEvent, mapped with transform, through a new TransformingCollector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TransformingFlow(
    private val upstream: Flow<PagingEvent>,
    private val transform: suspend (Any?) -> Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(TransformingCollector(collector, transform))
    }
}
