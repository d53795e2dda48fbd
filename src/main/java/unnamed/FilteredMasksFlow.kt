/*
 * Wraps a Boolean flow so that its collectors receive only its true values, through
 * FilteredMasksCollector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredMasksFlow(private val source: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(FilteredMasksCollector(collector))
    }
}
