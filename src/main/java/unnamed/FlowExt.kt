/*
 * Works like transformLatest: collectLatest cancels the running transform when a new value
 * arrives, and emissions go through a LatestCollector over the producer scope.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest

val SENTINEL = Any()

inline fun <T, R> Flow<T>.simpleTransformLatest(@BuilderInference crossinline transform: suspend FlowCollector<R>.(T) -> Unit): Flow<R> =
    producerFlow {
        val collectorChannel = LatestCollector(this)
        collectLatest { value ->
            transform(collectorChannel, value)
        }
    }
