package unnamed

import java.util.UUID
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * The open session on one dialog: the list of its messages, loaded from the repository, grown
 * by the messages that arrive and by those the member sends.
 */
abstract class BaseDialogViewModel(
    private val dialogId: String,
    private val repository: ChatRepository,
    val chatMember: ChatMember,
) : ListViewModelBase<ChatMessage>(), ChatSession {

    val messages: List<ChatMessage>
        get() = items

    override fun getDialogId(): String = dialogId

    override fun indexOf(items: List<ChatMessage>, item: ChatMessage): Int =
        items.indexOfFirst { it.id == item.id }

    /** Loads the dialog's messages, then adds each arriving one until cancelled. */
    suspend fun receiveUpdates() {
        val loaded = repository.findAll(dialogId)
        items.clear()
        items.addAll(loaded)
        events.emit(Change.NoChange)
        repository.getEvents()
            .filterIsInstance<ChatRepository.ChatRepositoryEvent.Incoming>()
            .collect { event ->
                if (event.dialogId == dialogId) {
                    if (indexOf(items, event.data) >= 0) {
                        performUpdating(listOf(event.data))
                    } else {
                        items.add(event.data)
                        events.emit(Change.ItemInserted(items.lastIndex, 1))
                    }
                }
            }
    }

    /** Shows the message as waiting, saves it and marks it sent. */
    suspend fun sendMessage(text: String) {
        if (text.isBlank()) return
        val message = ChatMessage(
            id = UUID.randomUUID().toString(),
            body = text,
            sender = chatMember,
            createdAt = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()),
            status = ChatMessage.Status.Waiting,
        )
        items.add(message)
        events.emit(Change.ItemInserted(items.lastIndex, 1))
        val saved = repository.save(dialogId, message)
        performUpdating(listOf(saved.copy(status = ChatMessage.Status.Sent)))
    }
}
