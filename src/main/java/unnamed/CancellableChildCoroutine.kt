/*
 * Coroutine whose d0 treats a ChildCancelledException as handled by returning true, and passes any
 * other throwable to V.
 */
package unnamed

import kotlinx.coroutines.flow.internal.ChildCancelledException

class CancellableChildCoroutine<T>(
    context: gh0,
    continuation: lf0<in T>
) : z84<T>(context, continuation) {
    override fun d0(e: Throwable): Boolean {
        return if (e is ChildCancelledException) true else {
            V(e)
        }
    }
}
