/*
 * Passes any exception, with its context, to CoroutineFailures and returns true to mark it
 * handled.
 */
package unnamed

open class LoggingErrorHandler(context: TaskContext, active: Boolean) : ErrorHandlerBase<Unit>(context, active) {
    override fun handleException(throwable: Throwable): Boolean {
        CoroutineFailures.handle(context, throwable)
        return true
    }
}
