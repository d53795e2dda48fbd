package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps the chat dialogs of the signed-in member and opens a session on one of them.
 */
interface ChatsManager {
    val dialogs: StateFlow<List<DialogInfo>>

    fun getCurrentMember(): ChatMember

    suspend fun startChatSession(dialogId: String): ChatSession

    fun endSession(session: ChatSession)
}
