/*
 * Every method forwards unchanged to Logger, so all messages share Logger's one tag. log, info, i,
 * logInfo and logTa log at info level, debug and d at debug level, and error and logError at error
 * level.
 */
package unnamed

/**
 * The same log as [Logger], under the names the screens use.
 */
object Logger2 {
    @JvmStatic
    fun log(message: String) = Logger.log(message)

    @JvmStatic
    fun debug(message: String) = Logger.debug(message)

    @JvmStatic
    fun d(message: String) = Logger.debug(message)

    @JvmStatic
    fun info(message: String) = Logger.log(message)

    @JvmStatic
    fun i(message: String) = Logger.log(message)

    @JvmStatic
    fun logInfo(message: String) = Logger.log(message)

    @JvmStatic
    fun logTa(message: String) = Logger.log(message)

    /**
     * No throwable is passed, so Logger.error gets null and no stack trace is logged.
     */
    @JvmStatic
    fun error(message: String) = Logger.error(message)

    @JvmStatic
    fun logError(message: String) = Logger.error(message)
}
