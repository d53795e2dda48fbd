package unnamed

/**
 * The same log as [Logger], under the names the clients and storages use for failures.
 */
object ErrorLogger {
    @JvmStatic
    @JvmOverloads
    fun log(message: String, throwable: Throwable? = null) = Logger.error(message, throwable)

    @JvmStatic
    @JvmOverloads
    fun logError(message: String, throwable: Throwable? = null) = Logger.error(message, throwable)
}
