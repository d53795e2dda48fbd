/*
 * Declares a stream whose values reach a collector through the suspending collect call.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

interface Flow<out T> {

    suspend fun collect(collector: FlowCollector<T>)
}
