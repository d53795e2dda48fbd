package unnamed

/**
 * Whether a [Connection] is open or closed.
 */
enum class ConnectionState {
    OPEN,
    CLOSED,
}
