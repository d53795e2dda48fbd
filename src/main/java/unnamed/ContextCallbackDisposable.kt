package unnamed

import android.content.ComponentCallbacks
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

/**
 * Undoes [ContextCallbackEffect]: unregisters the callbacks from the application context when the
 * effect leaves the composition.
 */
class ContextCallbackDisposable(
    private val context: Context,
    private val componentCallbacks: ComponentCallbacks,
) : DisposableEffectResult {
    override fun dispose() {
        context.applicationContext.unregisterComponentCallbacks(componentCallbacks)
    }
}
