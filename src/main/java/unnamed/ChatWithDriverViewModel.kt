package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The chat with the driver of order [orderId]: a session on the order's dialog, opened from
 * [chatsManager] when the sheet is ready for updates and ended with the view model.
 */
class ChatWithDriverViewModel(
    private val orderId: Int,
    private val chatsManager: ChatsManager,
) : BaseViewModel() {

    enum class State { Loading, Ready, Failed }

    /** Gives the member the sheet shows as the writer of its own messages. */
    fun interface MemberSource {
        fun provide(): ChatMember
    }

    val state = MutableLiveData(State.Loading)

    val memberSource = MemberSource { chatsManager.getCurrentMember() }

    /** The job collecting [receiveUpdates], started by the sheet. */
    var updatesJob: Job? = null

    /** The list changes of the open session, as the sheet's adapter applies them. */
    val events = MutableSharedFlow<ListViewModelBase.Change>()

    private var session: BaseDialogViewModel? = null

    val messages: List<ChatMessage>
        get() = session?.messages ?: emptyList()

    private suspend fun session(): BaseDialogViewModel =
        session ?: (chatsManager.startChatSession(orderId.toString()) as BaseDialogViewModel).also { session = it }

    /** Loads the messages and follows the dialog until cancelled. */
    suspend fun receiveUpdates() {
        state.postValue(State.Loading)
        val dialog = session()
        coroutineScope {
            launch {
                dialog.events.collect {
                    // The first NoChange follows the loaded messages.
                    if (it is ListViewModelBase.Change.NoChange) state.postValue(State.Ready)
                    events.emit(it)
                }
            }
            try {
                dialog.receiveUpdates()
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                Logger2.error("Chat of order $orderId failed: $e")
                state.postValue(State.Failed)
            }
        }
    }

    suspend fun sendMessage(text: String) {
        session().sendMessage(text)
    }

    override fun onCleared() {
        session?.let { chatsManager.endSession(it) }
        super.onCleared()
    }

    /** Builds the view model for an order. */
    class Di(chatsManager: ChatsManager) {
        val factory = Factory(chatsManager)

        class Factory(private val chatsManager: ChatsManager) {
            fun create(orderId: Int): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    ChatWithDriverViewModel(orderId, chatsManager) as T
            }
        }
    }
}
