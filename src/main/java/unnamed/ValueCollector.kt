/*
 * Restates FlowCollector.emit; TakeFlowCollector and MappedFlowCollector implement this interface.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

interface ValueCollector<T> : FlowCollector<T> {
    override suspend fun emit(value: T)
}
