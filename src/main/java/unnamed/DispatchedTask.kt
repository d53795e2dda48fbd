package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job

internal abstract class DispatchedTask<in T>(
    @JvmField var resumeMode: Int
) : Task() {
    /** The continuation that is resumed with the result of this task. */
    public abstract val delegate: Continuation<T>

    /** Takes the state this task resumes [delegate] with. */
    internal abstract fun takeState(): Any?

    internal open fun getExceptionalResult(state: Any?): Throwable? =
        (state as? CompletedExceptionally)?.cause

    /** Called when the taken state is dropped because the job was cancelled. */
    internal open fun cancelCompletedResult(takenState: Any?, cause: Throwable) {
    }

    /**
     * This cast is unchecked, so a wrong state type fails later where the value is used, not here.
     */
    internal open fun <T> getSuccessfulResult(state: Any?): T {
        @Suppress("UNCHECKED_CAST")
        return state as T
    }

    /**
     * Wraps the first non-null failure, attaches the other one as suppressed, and reports the
     * result on the delegate's context.
     */
    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        // There is nothing to report when both inputs are null.
        if (exception === null && finallyException === null) return
        if (exception !== null && finallyException !== null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val reason = "Fatal exception in coroutines machinery for $this. " +
            "Please read KDoc to 'handleFatalException' method and report this incident to maintainers"
        // cause is never null here, because at least one input is non-null.
        val error = CoroutinesInternalError(reason, cause!!)
        handleCoroutineException(delegate.context, error)
    }

    public final override fun run() {
        // Read before the try so that afterTask can use it on both exit paths.
        val taskContext = this.taskContext
        try {
            val delegate = delegate as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val countOrElement = delegate.countOrElement
            val context = continuation.context
            // Install the continuation's thread context for the time of the resume
            val oldValue = updateThreadContext(context, countOrElement)
            // The completion needs the old value only when a thread context element was installed.
            val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                continuation.updateUndispatchedCompletion(context, oldValue)
            } else {
                null
            }
            try {
                val jobContext = continuation.context
                val state = takeState() // NOTE: Must take state in any case, even if cancelled
                val exception = getExceptionalResult(state)
                /*
                 * Check whether continuation was originally resumed with an exception.
                 * If so, it dominates cancellation, otherwise the original exception
                 * will be silently lost.
                 */
                val job = if (exception == null && resumeMode.isCancellableMode) jobContext[Job] else null
                // In cancellable modes, an inactive job replaces a successful result, and the
                // taken state goes to cancelCompletedResult first.
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    cancelCompletedResult(state, cause)
                    continuation.resumeWith(Result.failure(cause))
                } else {
                    if (exception != null) {
                        continuation.resumeWith(Result.failure(exception))
                    } else {
                        continuation.resumeWith(Result.success(getSuccessfulResult<T>(state)))
                    }
                }
            } finally {
                // Restores the context when there is no undispatched completion or when
                // clearThreadContext returns true.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            // afterTask runs exactly once per run, on both the failure path and the normal path,
            // and its own failure is reported too.
            val result = runCatching { taskContext.afterTask() }
            handleFatalException(e, result.exceptionOrNull())
            // Returning here keeps afterTask from running a second time below.
            return
        }
        val result = runCatching { taskContext.afterTask() }
        handleFatalException(null, result.exceptionOrNull())
    }
}
