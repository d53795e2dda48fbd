package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The start screen's logic: it brings the selected firm and the signed-in account up (the
 * initializer loads the account's settings from the firm's server), and tells the screen where to
 * go next: the main screen, authorization, service choice, or an error with retry.
 */
class StartViewModel(
    val initializer: Initializer,
    val accountService: AccountService,
    val repository: FirmRepository,
    private val resourceManager: ResourcesContainer,
    private val settingsService: SettingsService,
) : ViewModel() {

    sealed class StartEvent {
        object NavigateEvent : StartEvent()
        object OpenAuthEvent : StartEvent()
        object ServiceChooseEvent : StartEvent()
        object RetryEvent : StartEvent()
        data class ErrorEvent(val message: String) : StartEvent()
    }

    class ViewModelFactory(
        private val settingsRepository: Initializer,
        private val authRepository: AccountService,
        private val serviceRepository: FirmRepository,
        private val resourceManager: ResourcesContainer,
        private val dispatcherRepository: SettingsService,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = StartViewModel(
            settingsRepository, authRepository, serviceRepository, resourceManager, dispatcherRepository
        ) as T
    }

    val firmsService: FirmRepository get() = repository

    /**
     * Events wait here while the screen is stopped, and each reaches the screen once.
     */
    val eventChannel = Channel<StartEvent>(Channel.UNLIMITED)
    val stateFlow = eventChannel.receiveAsFlow()

    private val serviceName = MutableStateFlow(false)

    /**
     * True once the selected firm is known, so its dispatcher can be called.
     */
    val serviceNameFlow: StateFlow<Boolean> get() = serviceName

    /** The label of the destination the screen saw last. */
    var lastServiceName = ""

    /** True once initialization has started. */
    var isInitStarted = false
    var navigated = false
    var awaitingServiceChoice = false

    /**
     * Brings the firm and the account up, then sends the event that tells where to go.
     */
    fun initialize(init: Boolean) {
        // The screen asks with init = true whenever its view is made; only the first time runs.
        if (init && isInitStarted) return
        isInitStarted = true
        Logger.log("StartViewModel.initialize(init = $init)")
        viewModelScope.launch {
            serviceName.value = StartViewModelInitCoroutine(this@StartViewModel).value != null
            launchInitializer()
        }
    }

    fun onRetryClick() {
        initialize(false)
    }

    fun onClickCallToDispatcher() {
        viewModelScope.launch {
            ExternalActions.callPhone(AppContext.context!!, settingsService.dispatcherPhone().first())
        }
    }

    suspend fun openServiceChoose(reason: String) {
        Logger.log("Open service choose: $reason")
        eventChannel.emitWithResourcesCheck(StartEvent.ServiceChooseEvent)
    }

    /**
     * The screens the event leads to read their texts from the app's resources, so these are
     * loaded first; when they can't be loaded, the error is sent instead.
     */
    suspend fun SendChannel<StartEvent>.emitWithResourcesCheck(event: StartEvent) {
        val loaded = runCatching { resourceManager.load(emptyList()) }
        send(loaded.exceptionOrNull()?.let { StartEvent.ErrorEvent(AppError.Network.toErrorMessage()) } ?: event)
    }
}
