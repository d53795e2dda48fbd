/*
 * Forwards only true values to the downstream collector, dropping every false emission.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class FilteredMasksCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
