package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The phone step of the sign-in: whether the typed number fills its mask, the number submitted,
 * and the screen's one-off events.
 */
class AuthorizationViewModel(
    val settings: SettingsService,
    val deepLinkService: ServiceProvider,
    val accountService: AccountService,
) : ViewModel() {

    /** The firm settings, under the name the click handlers read them by. */
    val settingsRepository: SettingsService get() = settings

    private val nextEnabled = MutableStateFlow(false)
    val isNextEnabled: StateFlow<Boolean> = nextEnabled.asStateFlow()

    /** The number last submitted; the password screen is asked for it. */
    var phone: String = ""
        private set

    private val eventChannel = Channel<Event>(Channel.BUFFERED)

    /** Each event reaches one collector once. */
    val events = eventChannel.receiveAsFlow()

    init {
        // A messenger bot's answer comes back as a deep link; it signs in while this screen is open.
        viewModelScope.launch {
            deepLinkService.stateFlow.filterIsInstance<MainEvent.Authorize>().collect { authorizeViaDeepLink(this@AuthorizationViewModel) }
        }
    }

    fun onIntent(intent: Intent) {
        when (intent) {
            is Intent.PhoneValidChanged -> nextEnabled.value = intent.isValid
            is Intent.Submit -> {
                // Only a number that fills its mask goes on to the choice of password method.
                if (!nextEnabled.value) return
                phone = intent.phone
                send(Event.ChoosePasswordMethod(intent.phone))
            }
            is Intent.LoginViaTelegram -> send(Event.OpenTelegram(intent.params))
            is Intent.LoginViaViber -> send(Event.OpenViber(intent.params))
            Intent.OpenOffer -> send(Event.OpenOffer)
            Intent.ChangeLanguage -> send(Event.ChangeLanguage)
        }
    }

    internal fun send(event: Event) {
        viewModelScope.launch { eventChannel.send(event) }
    }

    sealed class Intent {
        class PhoneValidChanged(val isValid: Boolean) : Intent()
        class Submit(val phone: String) : Intent()
        /** params: the base64 login parameters the messenger bot gets. */
        class LoginViaTelegram(val params: String) : Intent()
        class LoginViaViber(val params: String) : Intent()
        object OpenOffer : Intent()
        object ChangeLanguage : Intent()
    }

    sealed class Event {
        /** Signed in (through a messenger); the sheet closes with "SUCCESSFULLY_AUTHORIZED". */
        object Authorized : Event()
        class Info(val text: String) : Event()
        class ChoosePasswordMethod(val phone: String) : Event()
        class OpenTelegram(val params: String) : Event()
        class OpenViber(val params: String) : Event()
        object OpenOffer : Event()
        object ChangeLanguage : Event()
    }
}
