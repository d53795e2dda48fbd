/*
 * Acts as a one-argument DisposableEffect body. Invoking it registers the callbacks on the
 * application context, not on the given context, and returns a ContextCallbackDisposable built
 * from the same context and callbacks.
 */
package unnamed

import android.content.ComponentCallbacks
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import kotlin.jvm.internal.Lambda

class ContextCallbackEffect(
    private val context: Context,
    private val componentCallbacks: ComponentCallbacks
) :
    Lambda<DisposableEffectResult>(1), Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(disposableEffectScope: DisposableEffectScope):
            DisposableEffectResult {
        context.applicationContext.registerComponentCallbacks(componentCallbacks)
        return ContextCallbackDisposable(context, componentCallbacks)
    }
}
