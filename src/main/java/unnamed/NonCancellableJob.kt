package unnamed

import java.util.concurrent.CancellationException

object NonCancellableJob :
    AbstractCoroutineContextElement(Job.Key), Job {

    /**
     * Throws rather than suspending, since this job never completes.
     */
    override suspend fun join() {
        throw UnsupportedOperationException("This job is always active")
    }

    override fun getCancellationException(): CancellationException {
        throw IllegalStateException("This job is always active")
    }

    /**
     * Children are not recorded.
     */
    override fun attachChild(child: ChildJob): ChildHandle {
        return NonDisposableHandle
    }

    /**
     * This job is always active and never cancelled, and cancel changes nothing.
     */
    override val isActive: Boolean
        get() {
            return true
        }

    /**
     * The handler is dropped rather than stored, so this job never calls it.
     */
    override fun invokeOnCompletion(
        onCancelling: Boolean,
        invokeImmediately: Boolean,
        handler: (Throwable?) -> Unit
    ): DisposableHandle {
        return NonDisposableHandle
    }

    override fun isCancelled(): Boolean {
        return false
    }

    override fun cancel(cause: CancellationException?) {
    }

    override fun invokeOnCompletion(handler: (Throwable?) -> Unit): DisposableHandle {
        return NonDisposableHandle
    }

    /**
     * Returns false because the job is already active and there is nothing to start.
     */
    override fun start(): Boolean {
        return false
    }

    override fun toString(): String {
        return "NonCancellable"
    }
}
