/*
 * Wraps a fixed CoroutineContext as a CoroutineScope; coroutineContext returns the constructor's
 * context unchanged, and toString prints it.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class ContextScope(val context: CoroutineContext) : CoroutineScope {
    override fun toString(): String {
        return "CoroutineScope(coroutineContext=$context)"
    }

    override val coroutineContext: CoroutineContext
        get() = context
}
