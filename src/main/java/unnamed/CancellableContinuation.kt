package unnamed

import kotlin.coroutines.Continuation

/**
 * A continuation that can be cancelled. The tryResume variants return a token, or null when the
 * resume is not possible. A non-null token is then passed to completeResume to finish the resume.
 */
public interface CancellableContinuation<T> : Continuation<T> {
    /**
     * Resumes this continuation with [value], passing along an [onCancellation] handler.
     */
    public fun resumeWithHandler(
        value: T,
        onCancellation: (cause: Throwable) -> Unit
    )

    /**
     * Tries to resume this continuation with a given value and returns a token or `null`.
     */
    public fun tryResume(
        value: T, // result value
        idempotent: Any?, // idempotent resume token
    ): Any?

    /**
     * Like [tryResume], with an [onCancellation] handler.
     */
    public fun tryResumeWithHandler(
        value: T, // result value
        idempotent: Any?, // idempotent resume token
        onCancellation: (cause: Throwable) -> Unit
    ): Any?

    /**
     * Completes the resume operation for the given [token].
     */
    public fun completeResume(token: Any)

    /**
     * Tries to resume this continuation with a given [exception] and returns a token or `null`.
     */
    public fun tryResumeWithException(exception: Throwable): Any?

    /**
     * Cancels this continuation with an optional cancellation [cause].
     */
    public fun cancel(cause: Throwable?): Boolean

    /**
     * Registers a [handler] to be invoked on cancellation of this continuation.
     */
    public fun invokeOnCancellation(handler: (cause: Throwable?) -> Unit)

    public fun initialize()

}
