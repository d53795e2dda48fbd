/*
 * Flow base whose final collect wraps the collector in a SafeCollector bound to the caller's
 * coroutine context, then hands it to the subclass's collectSafely. Subclasses emit only through
 * that wrapper, and its intercepted continuation is released once collection ends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SafeFlow
import kotlinx.coroutines.flow.internal.SafeCollector

abstract class AbstractFlow<T> : Flow<T> {
    public final override suspend fun collect(collector: FlowCollector<T>) {                                        
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            // The subclass's collectSafely runs on the safe collector.
            collectSafely(safeCollector)
        } finally {
            // Sits in finally, so the release also happens when collectSafely throws or is
            // cancelled.
            safeCollector.releaseIntercepted()
        }
    }

    public abstract suspend fun collectSafely(collector: FlowCollector<T>)
}
