/*
 * Suspend callback that registers a lifecycle scope as an observer of its own lifecycle, or
 * cancels the given coroutine scope instead.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class LifecycleRegisterCoroutine(
    private val lifecycleScope: LifecycleCoroutineScopeImpl
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Lifecycle states are ordered with DESTROYED below INITIALIZED, so this registers for
        // every state except DESTROYED and cancels the coroutine context otherwise.
        if (lifecycleScope.lifecycle.currentState.compareTo(Lifecycle.State.INITIALIZED) >= 0) {
            lifecycleScope.lifecycle.addObserver(lifecycleScope)
        } else {
            coroutineScope.coroutineContext.cancel()
        }
    }
}
