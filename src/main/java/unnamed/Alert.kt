package unnamed

/**
 * An alert with a message.
 *
 * @param message message to display.
 */
data class Alert(
    val message: String
)
