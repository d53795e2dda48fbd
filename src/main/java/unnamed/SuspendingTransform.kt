/*
 * Flow whose collect returns Nothing, so collection can end only by throwing, never by returning.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

interface SuspendingTransform<T> : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>): Nothing
}
