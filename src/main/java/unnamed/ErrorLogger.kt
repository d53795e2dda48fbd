package unnamed

/**
 * Logs failures that are handled where they happen.
 */
object ErrorLogger {
    fun log(message: String) = Logger.error(message)

    fun logError(message: String, throwable: Throwable) = Logger.error(message, throwable)
}
