package unnamed

import kotlinx.coroutines.launch

/**
 * Passes the socket's connection state to [manager]'s connected state, and each event it receives
 * to a [SocketEventHandler] on the manager's scope.
 */
class SocketConnStateChangeListener(private val manager: SocketManager) : SocketClient.Listener {

    override fun onConnectionChanged(connected: Boolean) {
        Logger.log("Socket ${if (connected) "connected" else "disconnected"}")
        manager.connectedState.value = connected
    }

    override fun onEvent(event: String, payload: String) {
        manager.scope.launch {
            try {
                SocketEventHandler(event, manager, payload).handle()
            } catch (e: Exception) {
                Logger.error("Socket event $event not handled: ", e)
            }
        }
    }
}
