/*
 * Disposes the wrapped registration on cancellation, and invoking it as a function does the same.
 */
package unnamed

class CancellationHandler(
    private val registration: Registration
) : CancelHandlerBase() {
    override fun handleCancel(cause: Throwable?) = registration.dispose()

    override fun invoke(cause: Throwable?) = handleCancel(cause)
}
