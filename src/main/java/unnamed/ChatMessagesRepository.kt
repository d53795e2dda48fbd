/*
 * Loads a dialog's messages through ApiClient, sorts them oldest first and records their ids in
 * the shared ChatSource, whose event flow and pending set also back getEvents and save.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

class ChatMessagesRepository(
    val socketManager: SocketManager,
    val accountService: AccountService
) : ChatRepository {
    val chatSource = ChatSource(socketManager,accountService)

    override suspend fun findAll(dialogId: String): List<ChatMessage> {
        // A non-numeric dialogId makes toInt throw, and a null response becomes an empty list.
        val list = ApiClient.findAll(dialogId.toInt()) ?: emptyList()
        val chatMessages = list.mapNotNull { it.toChatMessage(accountService) }.sortedWith(ChatMessageComparator())
        chatMessages.map { it.id }
            .apply {
                // A dialog's id set is created on its first load, and ids already present are not
                // stored twice.
                val dialogMessages = chatSource.messagesByDialog.getOrPut(dialogId) { hashSetOf() }
                dialogMessages.addAll(this)
            }
        return chatMessages
    }

    override fun getEvents(): Flow<ChatRepository.ChatRepositoryEvent> {
        return chatSource.events
    }

    override suspend fun save(dialogId: String, message: ChatMessage): ChatMessage {
        ApiClient.save(dialogId.toInt(), message.body)
        chatSource.pending.addAll(listOf(message))
        return message
    }

    class ChatMessageComparator : Comparator<ChatMessage> {
        override fun compare(o1: ChatMessage, o2: ChatMessage): Int {
            return compareValues(o1.createdAt, o2.createdAt)
        }
    }
}
