package unnamed

/**
 * Where the app reports caught exceptions and the custom keys attached to crash reports.
 */
interface CrashLogger {
    fun recordException(e: Exception)

    fun setCustomKey(key: String, value: Any)
}
