/*
 * Wraps an array as a Flow that emits each element, nulls included, in index order on every
 * collect.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ArrayFlow(val items: Array<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        items.indices.forEach{
            collector.emit(items[it]);
        }
    }
}
