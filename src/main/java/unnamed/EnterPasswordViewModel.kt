/*
 * Drives a screen where the user enters a four-symbol password for a phone number and can ask for
 * a new one by SMS or by call. Password requests go through passwordRequestService.fetchPage with
 * code 1 for SMS and 2 for a call, and handleRequestResult turns each answer into a new
 * requestType or a Result on actionChannel. Typed passwords go to accountService.sendPassword,
 * with isSending true while that runs. updateModel combines the retryCount countdown with
 * requestType to decide what modelState shows. requestActions starts empty and gets its Sms and
 * Call entries only from onPasswordMethodsChanged.
 */
package unnamed

import com.calrarex.domain.settings.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EnterPasswordViewModel(
    private val passwordRequestService: FeedSource,
    private val accountService: AccountService,
    val settings: SettingsService,
) : ViewModel() {
    /**
     * Set only after a successful SMS or call request, or to ExistingPass by
     * onPasswordMethodsChanged; while it is null the description is empty.
     */
    private var requestType: Settings.RequestType? = null
    private var isRequested = false
    private var pass: String = ""

    /** The phone number the password is for. */
    var phone: String = ""

    /** Set once the screen has asked for the first password, so a recreated view does not ask again. */
    var isStarted = false

    /** The way of getting the password the user chose. */
    var passwordMethod: Settings.PasswordMethod? = null

    /**
     * Exposes viewModelScope, so coroutines the view starts here end when the view model is
     * cleared.
     */
    val scope get() = viewModelScope

    /**
     * Every Model built here shares this one set instance, so changes to it reach modelState only
     * when updateModel next builds a Model.
     */
    private val requestActions = mutableSetOf<RequestAction>()

    val modelState =
        MutableStateFlow(EnterPasswordViewModel.Model("", 0, false, false, requestActions, "", ""))
    /**
     * progress is true while a request on the onAction channel is running; handleRequestResult
     * sets it back to false.
     */
    val progressState = MutableStateFlow(EnterPasswordViewModel.Progress(false, EnterPasswordViewModel.RequestAction.Sms))
    val isSending = MutableStateFlow(false)
    /**
     * Carries one-off outcomes for the view to show; with the buffer, send returns without waiting
     * for a reader until the buffer fills.
     */
    val actionChannel = Channel<Result>(Channel.BUFFERED)

    init {
        // Each countdown value redraws the screen.
        passwordRequestService.retryCount.onEach {
            updateModel(it)
        }.launchIn(viewModelScope)

        passwordRequestService.progress.onEach {
            // Offer PasswordDoesNotGet once the request counter reaches two
            if (it >= 2 && !requestActions.contains(RequestAction.PasswordDoesNotGet)) {
                requestActions.add(RequestAction.PasswordDoesNotGet)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Builds a fresh Model from the countdown and requestType. For Sms with 30 seconds left, the
     * countdown shows and the request actions are hidden; at 0 the countdown hides and the actions
     * show. ExistingPass forces the value to 0 and hides both, since no new password is requested
     * in that mode.
     */
    private fun updateModel(secondsToRequest: Int) {
        var secondsToRequest = secondsToRequest
        if (requestType == Settings.RequestType.ExistingPass) {
            secondsToRequest = 0
        }
        val description: String = when (requestType) {
            Settings.RequestType.Sms -> ResourcesContainer.getLocalizer("authorization").getFormattedString("enterCodeFromSMS", phone)
            Settings.RequestType.Call -> ResourcesContainer.getLocalizer("authorization").getFormattedString("enterCodeFromCall", phone)
            Settings.RequestType.ExistingPass -> ResourcesContainer.getLocalizer("authorization").getString("enterYourPass")
            else -> ""
        }

        // Only the channel that last succeeded gets the one-more wording: after an SMS request,
        // requestSmsText is sendOneMoreSMS while requestCallText stays hearPass.
        modelState.value = Model(
            description = description,
            secondsToRequestNew = secondsToRequest,
            isSecondsToRequestVisible = secondsToRequest > 0,
            isRequestActionsVisible = secondsToRequest <= 0 && requestType != Settings.RequestType.ExistingPass,
            requestActions = requestActions,

            requestSmsText = if (requestType == Settings.RequestType.Sms) ResourcesContainer.getLocalizer("authorization").getString("sendOneMoreSMS") else ResourcesContainer.getLocalizer("authorization").getString("sendSMS"),
            requestCallText = if (requestType == Settings.RequestType.Call) ResourcesContainer.getLocalizer("authorization").getString("sendOneMoreCall") else ResourcesContainer.getLocalizer("authorization").getString("hearPass")
        )
    }

    /**
     * The snapshot the view renders; requestActions is the live set, not a copy.
     */
    data class Model(
        val description: String,
        val secondsToRequestNew: Int,
        val isSecondsToRequestVisible: Boolean,
        val isRequestActionsVisible: Boolean,
        val requestActions: Set<RequestAction>,
        val requestSmsText: String,
        val requestCallText: String,
    )

    enum class RequestAction {
        Sms, Call, PasswordDoesNotGet
    }

    data class Progress(val progress: Boolean, val onAction: RequestAction)

    /**
     * IdleResult is sent when the password is accepted; ErrorResult carries an optional Action
     * that the dialog can pass back to setAction to retry.
     */
    sealed class Result {
        object IdleResult : Result()
        class SuccessResult(val message: String?, val action: Action?) : Result()
        class ErrorResult(val message: String, val action: Action?) : Result()
        /** The firm's limit of password requests is reached; [message] is the server's. */
        class LimitResult(val message: String) : Result()
    }

    /**
     * Actions that handleAction turns into a password submission or a new SMS or call request.
     */
    sealed class Action {
        class SubmitPassAction(val pass: String) : Action()

        object SmsAction : Action()
        object CallAction : Action()
    }

    /**
     * Sends the typed password for phone. Only a value of exactly true counts as success. False or
     * null yields an ErrorResult with no retry action, using the server's ErrorEvent message or
     * the localized wrongPassword text.
     */
    private fun requestPassword(pass: String) {
        isSending.value = true
        viewModelScope.launch {
            val result = accountService.sendPassword(phone, pass)
            isSending.value = false
            if (result.value == true) {
                actionChannel.send(Result.IdleResult)
            } else {
                val message = (result.error as? FeedSource.FeedEvent.ErrorEvent)?.message
                    ?: ResourcesContainer.getLocalizer("authorization").getString("wrongPassword")
                actionChannel.send(Result.ErrorResult(message, null))
            }
        }
    }

    /**
     * Asks the firm for a password: type 1 by SMS, 2 by a call.
     */
    suspend fun requestPassword(phone: String, type: Int) {
        // Any type other than 1 is shown as Call in progress, and handleRequestResult throws for
        // anything but 1 or 2. This overload uses the phone argument, not the field.
        progressState.value = Progress(true, if (type == 1) RequestAction.Sms else RequestAction.Call)
        val result = withContext(Dispatchers.IO) { passwordRequestService.fetchPage(phone, type) }
        handleRequestResult(result, type)
    }

    /**
     * Redraws the screen each second of the countdown the password request service keeps.
     */
    suspend fun startTimer() {
        // Collects until the calling coroutine is cancelled, alongside the collection started in
        // init.
        passwordRequestService.retryCount.collect { updateModel(it) }
    }

    /** A full password is sent at once; the pin view holds as many symbols as the firm's passwords. */
    fun onPasswordChanged(password: String) {
        pass = password
        // Typing 123 only stores it; the fourth symbol submits 1234. A longer pasted text never
        // submits.
        if (password.length == PASSWORD_LENGTH) {
            handleAction(Action.SubmitPassAction(password))
        }
    }

    fun onPasswordMethodsChanged(methods: List<Settings.PasswordMethod>) {
        // Rebuilds the Sms and Call entries from methods but keeps PasswordDoesNotGet once it has
        // been added. requestType only moves to ExistingPass here, never back.
        requestActions.removeAll { it != RequestAction.PasswordDoesNotGet }
        if (Settings.PasswordMethod.Sms in methods) requestActions.add(RequestAction.Sms)
        if (Settings.PasswordMethod.Call in methods) requestActions.add(RequestAction.Call)
        if (passwordMethod == Settings.PasswordMethod.ExistingPass) requestType = Settings.RequestType.ExistingPass
        // Redraws at once with the current countdown value instead of waiting for the next tick.
        updateModel(passwordRequestService.retryCount.value)
    }

    fun requestAction(action: RequestAction) {
        when (action) {
            RequestAction.Sms -> handleAction(Action.SmsAction)
            RequestAction.Call -> handleAction(Action.CallAction)
            // This entry starts no request here.
            RequestAction.PasswordDoesNotGet -> Unit
        }
    }

    /** Runs the action a result dialog offered (repeat the request or the password). */
    fun setAction(action: Action?) {
        action?.let(::handleAction)
    }

    /**
     * requestCode must be 1 for SMS or 2 for a call; any other value throws.
     */
    private suspend fun handleRequestResult(request: unnamed.Result<Boolean>, requestCode: Int) {
        val onAction = when (requestCode) {
            1 -> EnterPasswordViewModel.RequestAction.Sms
            2 -> EnterPasswordViewModel.RequestAction.Call
            else -> error("Invalid value $requestCode")
        }
        // Progress is cleared before the outcome is handled, so the spinner stops on success and
        // on failure alike.
        progressState.value = Progress(progress = false, onAction = onAction)

        val requestType = when (requestCode) {
            1 -> Settings.RequestType.Sms
            2 -> Settings.RequestType.Call
            else -> error("Invalid value $requestCode")
        }

        if (request.value == true) {
            // After a successful request, the next updateModel shows this channel's description
            // and one-more wording.
            this.requestType = requestType
        } else {
            val errorMessage = request.error
            // An exceeded limit (a warning) has a dialog of its own, which offers to call the dispatcher.
            if (errorMessage is FeedSource.FeedEvent.WarningEvent) {
                actionChannel.send(Result.LimitResult(errorMessage.message))
                return
            }
            // A null ErrorEvent message and a null error both end as an empty text; other error
            // types use toString.
            val message = when (errorMessage) {
                is FeedSource.FeedEvent.ErrorEvent -> errorMessage.message
                is FeedSource.FeedEvent.WarningEvent -> errorMessage.message
                else -> if (errorMessage != null) errorMessage.toString() else ""
            } ?: ""
            // The retry action repeats the channel that failed, so the dialog's button requests
            // again by SMS or by call.
            val action = when (requestType) {
                Settings.RequestType.Sms -> Action.SmsAction
                Settings.RequestType.Call -> Action.CallAction
                else -> throw RuntimeException("Invalid using of action converter")
            }
            actionChannel.send(EnterPasswordViewModel.Result.ErrorResult(message, action))
        }
    }

    /**
     * Work runs in viewModelScope. Progress is set before each fetch, the fetch runs on
     * Dispatchers.IO, and its result goes to handleRequestResult with code 1 for SMS or 2 for a
     * call.
     */
    fun handleAction(action: Action) {
        viewModelScope.launch {
            when (action) {
                is Action.SubmitPassAction -> {
                    viewModelScope.launch { requestPassword(action.pass) }
                }
                Action.CallAction -> {
                    progressState.value = Progress(true, EnterPasswordViewModel.RequestAction.Call)

                    viewModelScope.launch {
                        val result = withContext(Dispatchers.IO) {
                            passwordRequestService.fetchPage(phone, 2)
                        }
                        handleRequestResult(result, 2)
                    }
                }
                Action.SmsAction -> {
                    progressState.value = Progress(true, EnterPasswordViewModel.RequestAction.Sms)
                    viewModelScope.launch {
                        val result = withContext(Dispatchers.IO) {
                            passwordRequestService.fetchPage(phone, 1)
                        }
                        handleRequestResult(result, 1)
                    }
                }
            }
        }
    }

    private companion object {
        /** The firms issue four-digit passwords. */
        const val PASSWORD_LENGTH = 4
    }
}
