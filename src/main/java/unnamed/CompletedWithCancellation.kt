/*
 * Holds a result together with a callback that takes a cancellation cause.
 */
package unnamed

private data class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (cause: Throwable) -> Unit
)
