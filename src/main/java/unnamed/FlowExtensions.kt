package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Emits [value] from a coroutine of [scope], so a non-suspending caller can feed a flow that may
 * suspend on emit.
 */
fun <T> MutableSharedFlow<T>.emitInScope(scope: CoroutineScope, value: T) {
    scope.launch { emit(value) }
}
