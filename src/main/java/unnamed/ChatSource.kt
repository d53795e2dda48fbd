package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn

/**
 * Turns the socket's "message" events into chat events: a message already known to its dialog
 * is dropped, and so is the server's echo of a message this client sent (one still pending).
 * Each socket message is looked at once, however many collect the events.
 */
class ChatSource(socketManager: SocketManager, accountService: AccountService) {
    /** The ids of the messages each dialog already shows, by dialog id. */
    val messagesByDialog: MutableMap<String, MutableSet<String>> = hashMapOf()

    /** Messages this client sent whose echo has not come back yet. */
    val pending: MutableList<ChatMessage> = mutableListOf()

    val events: Flow<ChatRepository.ChatRepositoryEvent> = socketManager.chatMessages().mapNotNull { apiModel ->
        val dialogId = apiModel.orderId?.toString() ?: return@mapNotNull null
        val message = apiModel.toChatMessage(accountService) ?: return@mapNotNull null
        synchronized(this) {
            val known = messagesByDialog.getOrPut(dialogId) { hashSetOf() }
            if (!known.add(message.id)) return@mapNotNull null
            val echo = pending.firstOrNull { apiModel.fromClient == true && it.body == message.body }
            if (echo != null) {
                pending.remove(echo)
                return@mapNotNull null
            }
        }
        ChatRepository.ChatRepositoryEvent.Incoming(dialogId, message)
    }.shareIn(CoroutineScope(SupervisorJob() + Dispatchers.IO), SharingStarted.Eagerly)
}
