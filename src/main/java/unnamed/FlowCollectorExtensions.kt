/*
 * Launches the emit in the given scope and returns its Job instead of suspending the caller.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

fun <T> FlowCollector<T>.emitInScope(scope: CoroutineScope, value: T): Job =
    scope.launch { emit(value) }
