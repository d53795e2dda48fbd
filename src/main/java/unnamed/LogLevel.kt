package unnamed

/**
 * Log levels.
 */
public enum class LogLevel {

    /** Verbose logs. */
    VERBOSE,

    /** Debug logs. */
    DEBUG,

    /** Info level. */
    INFO,

    /** Warnings. */
    WARNING,

    /** Errors. */
    ERROR,

    /** Critical failures or assertions. */
    ASSERT,
}
