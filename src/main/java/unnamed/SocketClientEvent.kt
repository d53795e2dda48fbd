package unnamed

/**
 * Closed set of socket client connection events: four singleton states with fixed labels from
 * toString, and ConnectionError, which carries the Throwable and prints it in its label.
 */
sealed class SocketClientEvent {

    object Connect : SocketClientEvent() {
        override fun toString(): String = "SocketClientEvent.Connect"
    }

    object Disconnect : SocketClientEvent() {
        override fun toString(): String = "SocketClientEvent.Disconnect"
    }

    object Connecting : SocketClientEvent() {
        override fun toString(): String = "SocketClientEvent.Connecting"
    }

    object Reconnecting : SocketClientEvent() {
        override fun toString(): String = "SocketClientEvent.Reconnecting"
    }

    /**
     * Unlike the singletons, instances compare by identity.
     */
    class ConnectionError(val error: Throwable) : SocketClientEvent() {
        override fun toString(): String = "SocketClientEvent.ConnectionError(error=$error)"
    }
}
