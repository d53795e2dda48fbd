package unnamed

/**
 * A cancellation handler: called with the cause when the coroutine it is attached to is cancelled.
 */
abstract class CancellationHandlerBase : (Throwable?) -> Unit {
    abstract fun onCancellation(cause: Throwable?)
}
