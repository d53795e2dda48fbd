package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Loads and sends the messages of a dialog and tells of messages arriving.
 */
interface ChatRepository {
    suspend fun findAll(dialogId: String): List<ChatMessage>

    fun getEvents(): Flow<ChatRepositoryEvent>

    suspend fun save(dialogId: String, message: ChatMessage): ChatMessage

    sealed class ChatRepositoryEvent {
        /** A message of the dialog [dialogId] arrived from the other side. */
        data class Incoming(val dialogId: String, val data: ChatMessage) : ChatRepositoryEvent()
    }
}
