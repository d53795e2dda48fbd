package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Each change to the mute state sends one request to PreferencesClient.
 */
class DisableNotificationsCallSetting(private val scope: CoroutineScope) {
    private var callJob: Job? = null
    internal val muteState = MutableStateFlow(false)
    private var savedState = muteState.value

    init {
        // Skip the initial value; only react to changes made after construction.
        muteState.drop(1).onEach { enabled ->
            callJob?.cancel()
            val previous = savedState
            callJob = scope.launch {
                try {
                    PreferencesClient.setCallPreference(enabled)
                    savedState = enabled
                    muteState.value = enabled
                } catch (e: Exception) {
                    // Roll back to the value seen before the request.
                    muteState.value = previous
                }
            }
        }.launchIn(scope)
    }
}
