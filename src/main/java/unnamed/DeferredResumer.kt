/*
 * When invoked, resumes a selecting continuation with the job's outcome: either its failure cause
 * or the suspend block run on the unboxed result.
 */
package unnamed

class ResumeAwaitOnCompletion<T, R>(
    val continuation: CancellableContinuation<R>,
    val deferred: suspend (T) -> R
) : CancelHandler() {
    override fun invoke(cause: Throwable?) {
        // A lost selection leaves the continuation untouched.
        if (continuation.trySelect()) {
            val state = job.state
            if (state is CompletedExceptionally) {
                continuation.resumeSelectWithException(state.cause)
            } else {
                @Suppress("UNCHECKED_CAST")
                deferred.startCoroutineCancellable(unboxState(state) as T, continuation.completion)
            }
        }
    }
}
