package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Emits value without suspending the caller. When collectors are busy and there is no buffer to
 * take it, the emission is finished in scope instead.
 */
fun <T> MutableSharedFlow<T>.tryNotify(scope: CoroutineScope, value: T) {
    if (!tryEmit(value)) {
        scope.launch { emit(value) }
    }
}
