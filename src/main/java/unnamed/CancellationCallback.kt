package unnamed

/**
 * A handler run when a coroutine is cancelled; cause is null for a plain cancellation.
 */
abstract class CancellationCallback {
    abstract fun onCancel(cause: Throwable?)
}
