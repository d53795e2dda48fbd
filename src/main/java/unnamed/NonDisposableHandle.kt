/*
 * Singleton handle that does nothing: dispose is a no-op, it has no parent job, and childCancelled
 * returns false, so it never handles a child's cancellation.
 */
package unnamed

import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

@OptIn(InternalCoroutinesApi::class)
@Suppress("DEPRECATION_ERROR")
object NonDisposableHandle : DisposableHandle, ChildHandle {
    override fun dispose() {

    }

    override val parent: Job?
        get() = null

    override fun childCancelled(cause: Throwable): Boolean {
        return false
    }

    override fun toString(): String = "NonDisposableHandle"
}
