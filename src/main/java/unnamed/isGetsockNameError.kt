package unnamed

/**
 * True for the AssertionError some Android versions throw from Socket.close() when getsockname
 * fails (its message says "getsockname failed" and it carries a cause).
 */
val AssertionError.isGetsockNameError: Boolean
    get() = cause != null && message?.contains("getsockname failed") == true
