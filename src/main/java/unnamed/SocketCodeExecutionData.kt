/*
 * Pairs a socket event type with its optional argument payload.
 */
package unnamed

data class SocketCodeExecutionData(
    val event: SocketEventType,
    val args: Any?
)
