package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Allows at most one open session per dialog id. It keeps the dialog list in a state flow and
 * routes incoming events for dialogs with no open session to the audio player.
 */
abstract class AbstractChatsManager(
    private val repository: ChatRepository,
    private val chatFactory: Function1<String, ChatSession>,
    private val currentMemberSupplier: Function0<ChatMember>,
    private val audioPlayer: ChatAudioPlayer
) : ChatsManager {
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    private val dialogsState: MutableStateFlow<List<DialogInfo>> = MutableStateFlow<List<DialogInfo>>(ArrayList())
    /**
     * Holds the ids of dialogs that have an open session. startSession adds an id and endSession
     * removes it.
     */
    private val activeSessions: MutableSet<String> = LinkedHashSet()

    init {
        // Incoming events for dialogs without an open session update the dialog and go to the audio player
        repository.getEvents().onEach { event ->
            if (event is ChatRepository.ChatRepositoryEvent.Incoming) {
                if (activeSessions.contains(event.dialogId)) {
                    return@onEach
                }
                // An unknown dialog id is added as a placeholder here, with an unread count of 0
                // rather than 1.
                val dialog: DialogInfo = getOrCreateDialog(event.dialogId, false, true)
                audioPlayer.play(dialog, event.data)
            }
        }.launchIn(scope)
    }

    override fun getCurrentMember(): ChatMember {
        return currentMemberSupplier.invoke()
    }

    override suspend fun startChatSession(dialogId: String): ChatSession {
        return startSession(dialogId)
    }

    override fun endSession(session: ChatSession) {
        activeSessions.remove(session.getDialogId())
    }

    /**
     * Throws IllegalStateException if the dialog already has a session. The id is recorded only
     * after the factory returns, so a throwing factory leaves nothing recorded.
     */
    suspend fun startSession(dialogId: String): ChatSession {
        if (activeSessions.contains(dialogId)) {
            throw IllegalStateException("You can start only one chat session per dialog")
        }
        val dialog: DialogInfo = getOrCreateDialog(dialogId, true, false)
        val session: ChatSession = chatFactory.invoke(dialog.id)
        activeSessions.add(dialog.id)
        return session
    }

    /**
     * resetUnread takes precedence over incrementUnread. For example, an unread count of 3 becomes
     * 0 or 4. Unknown ids are appended with empty fields and an unread count of 0.
     */
    suspend fun getOrCreateDialog(id: String, resetUnread: Boolean, incrementUnread: Boolean): DialogInfo {
        val index: Int = dialogs.value.indexOfFirst { it.id == id }
        // Mutates the current list in place, and relies on the state holding a mutable list, as
        // the initial ArrayList is.
        val list = dialogsState.value as MutableList<DialogInfo>
        val result: DialogInfo
        if (index >= 0) {
            val old: DialogInfo = list[index]
            var unread: Int = old.unreadCount
            if (resetUnread) {
                unread = 0
            } else if (incrementUnread) {
                unread++
            }
            result = DialogInfo(old.id, old.name, old.avatarUrl, old.members, old.role, unread)
            list[index] = result
        } else {
            result = DialogInfo(id, "", "", emptyList(), null, 0)
            list.add(result)
        }
        dialogsState.value = list
        return result
    }

    abstract override val dialogs: StateFlow<List<DialogInfo>>
}
