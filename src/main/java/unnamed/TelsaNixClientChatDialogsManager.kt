package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TelsaNixClientChatDialogsManager(
    private val accountService: AccountService,
    private val socketManager: SocketManager,
    private val currentOrdersService: CurrentOrdersService,
    repository: ChatRepository,
    chatAudioPlayer: ChatAudioPlayer,
) :
    AbstractChatsManager(
        repository = repository,
        chatFactory = ChatDialogFactory(repository, accountService),
        currentMemberSupplier = AccountIdProvider(accountService),
        audioPlayer = chatAudioPlayer,
    ) {
    private val repository = repository
    private val chatAudioPlayer = chatAudioPlayer

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    private val dialogsFlow = MutableStateFlow(emptyList<DialogInfo>())
    override val dialogs: StateFlow<List<DialogInfo>>
        get() = dialogsFlow

    private val unreadMap = MutableStateFlow(hashMapOf<Int, Boolean>())

    init {
        val ordersFlow = currentOrdersService.orders

        // Opens a dialog for every current order.
        ordersFlow.onEach {
            // This runs for every order on each emission, so already-open orders are requested
            // again.
            it.forEach { order ->
                getOrCreateDialog(order.id.toString(), false, false)
            }
        }.launchIn(scope)

        // Adds an entry for every dialog that has none yet.
        dialogsFlow.onEach {
            // value is the live map, mutated in place. Reassigning the same instance equals the
            // current value, so StateFlow emits nothing.
            val value = unreadMap.value
            it.forEach { dialog ->
                val id = dialog.id.toInt()
                // Existing entries keep their flag, and only dialogs without an entry start as
                // true.
                if (value[id] == null) {
                    value[id] = true
                }
            }
            unreadMap.value = value
        }.launchIn(scope)
    }
}
