package unnamed

/**
 * The same log as [Logger], under the names the services use.
 */
object AppLogger {
    @JvmStatic
    fun log(message: String) = Logger.log(message)

    @JvmStatic
    fun debug(message: String) = Logger.debug(message)

    @JvmStatic
    fun info(message: String) = Logger.log(message)

    @JvmStatic
    fun warn(message: String) = Logger.warn(message)

    @JvmStatic
    fun error(message: String) = Logger.error(message)
}
