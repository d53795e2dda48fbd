/*
 * Coroutine context key tied to a base key; it keeps a safe-cast function, and topKey follows
 * nested AbstractKey bases down to the first plain key.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

abstract class AbstractKey<B : CoroutineContext.Element, E : B>(
    baseKey: CoroutineContext.Key<B>,
    safeCast: (CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {

    internal val safeCast: (element: CoroutineContext.Element) -> E? = safeCast

    internal val topKey: CoroutineContext.Key<*> =
        if (baseKey is AbstractKey<*, *>) {
            baseKey.topKey
        } else {
            baseKey
        }

}
