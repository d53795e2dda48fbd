/*
 * Wraps a lambda as a cancellation handler; both invoke and onCancellation pass the cause straight
 * through to it.
 */
package unnamed

class InvokeOnCancelHandler(
    private val handler: (Throwable?) -> Unit
) : CancellationHandlerBase() {
    override fun onCancellation(cause: Throwable?) {
        handler(cause)
    }

    override fun invoke(cause: Throwable?) {
        onCancellation(cause)
    }
}
