/*
 * Acts as a Job that stays active forever: cancel does nothing, start reports false, and
 * completion or child registrations are not stored but answered with NonDisposableHandle. Waiting
 * on it through join or onJoin throws UnsupportedOperationException instead of suspending.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.ChildJob
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.selects.SelectClause0

@OptIn(InternalCoroutinesApi::class)
@Suppress("DEPRECATION_ERROR")
object NonCancellableJob :
    AbstractCoroutineContextElement(Job.Key), Job {

    override suspend fun join() {
        throw UnsupportedOperationException("This job is always active")
    }

    /**
     * There is no cancellation to report while the job is active, so this throws
     * IllegalStateException instead.
     */
    override fun getCancellationException(): CancellationException {
        throw IllegalStateException("This job is always active")
    }

    override fun attachChild(child: ChildJob): ChildHandle {
        return NonDisposableHandle
    }

    override val isActive: Boolean
        get() {
            return true
        }

    /**
     * The handler is neither kept nor called, since this job never completes.
     */
    override fun invokeOnCompletion(
        onCancelling: Boolean,
        invokeImmediately: Boolean,
        handler: (Throwable?) -> Unit
    ): DisposableHandle {
        return NonDisposableHandle
    }

    override val isCancelled: Boolean get() {
        return false
    }

    override fun cancel(cause: CancellationException?) {
    }

    /**
     * Hidden legacy overload; like the other cancel, it has no effect and returns false.
     */
    @Deprecated("Since 1.2.0, binary compatibility with versions <= 1.1.x", level = DeprecationLevel.HIDDEN)
    override fun cancel(cause: Throwable?): Boolean = false

    // Never completes, has no parent and keeps no children, like isActive above.
    override val isCompleted: Boolean get() = false
    override val parent: Job? get() = null
    override val children: Sequence<Job> get() = emptySequence()
    override val onJoin: SelectClause0 get() = throw UnsupportedOperationException("This job is always active")

    override fun invokeOnCompletion(handler: (Throwable?) -> Unit): DisposableHandle {
        return NonDisposableHandle
    }

    /**
     * False means start had no effect, the job being already active.
     */
    override fun start(): Boolean {
        return false
    }

    /**
     * Prints NonCancellable rather than the object's own name.
     */
    override fun toString(): String {
        return "NonCancellable"
    }
}
