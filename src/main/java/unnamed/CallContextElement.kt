/*
 * Wraps a coroutine context so it can sit inside another context, found under its companion key.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class CallContextElement(val callContext: CoroutineContext) : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*>
        get() = CallContextKey

    companion object CallContextKey : CoroutineContext.Key<CallContextElement>
}
