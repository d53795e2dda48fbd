/*
 * Backs a profile-editing screen by exposing the account's name and email as string flows, along
 * with a loading flag and a stream of one-off messages. saveName and saveEmail launch updateField
 * in the ViewModel scope with field id 2 or 1. updateField raises the loading flag and runs
 * accountInfoUpdate on the IO dispatcher. It then emits either an error message or a localized
 * success message, and finally clears the flag.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

class AddProfileInfoViewModel(val accountService: ProfileRepository) : ViewModel() {

    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = loadingState.asStateFlow()

    class UiMessage(val message: String, val isError: Boolean)

    /**
     * With no replay or buffer, a message emitted while nothing is collecting is dropped, and emit
     * suspends until current collectors take it.
     */
    private val events: MutableSharedFlow<UiMessage> = MutableSharedFlow()
    val eventStream: SharedFlow<UiMessage> = events.asSharedFlow()

    val nameFlow: Flow<String> = NameFlow(accountService.account)
    val emailFlow: Flow<String> = EmailFlow(accountService.account)


    class ViewModelFactory(private val accountService: ProfileRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AddProfileInfoViewModel(accountService) as T
        }
    }

    /**
     * Each profile is mapped to its name, and a null profile becomes the empty string; EmailFlow
     * does the same with the email.
     */
    private class NameFlow(private val source: Flow<UserProfile?>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(NameFlowCollector(collector))
        }
    }

    private class NameFlowCollector(private val collector: FlowCollector<String>) : FlowCollector<UserProfile?> {
        override suspend fun emit(value: UserProfile?) {
            collector.emit(value?.name ?: "")
        }
    }

    private class EmailFlow(private val source: Flow<UserProfile?>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect(EmailFlowCollector(collector))
        }
    }

    private class EmailFlowCollector(private val collector: FlowCollector<String>) : FlowCollector<UserProfile?> {
        override suspend fun emit(value: UserProfile?) {
            collector.emit(value?.email ?: "")
        }
    }

    fun saveName(name: String) {
        viewModelScope.launch { updateField(name, 2) }
    }

    fun saveEmail(email: String) {
        viewModelScope.launch { updateField(email, 1) }
    }

    /**
     * fieldId 1 selects email and 2 selects name; any other id still reaches accountInfoUpdate,
     * and if that succeeds, picking the message throws IllegalArgumentException.
     */
    suspend fun updateField(value: String, fieldId: Int) {
        loadingState.value = true

        // The update runs on the IO dispatcher, and this ViewModel is passed along with the field
        // id and the new value.
        val result = withContext(Dispatchers.IO) { accountInfoUpdate(fieldId, this@AddProfileInfoViewModel, value) }

        val error = result.errorOrNull()
        if (error != null) {
            events.emit(UiMessage(error.toErrorMessage(), isError = true))
        }

        // Only an explicit true shows the success message; a null or false value emits nothing
        // here.
        if (result.value == true) {
            val dest = LocalizationHolder.profileDestination()
            val key = when (fieldId) {
                1 -> dest.getString("emailUpdated")
                2 -> dest.getString("nameUpdated")
                else -> throw IllegalArgumentException()
            }
            events.emit(UiMessage(message = key, isError = false))
        }

        // The flag is cleared only after both emits return, so the spinner stays up until the
        // messages are delivered.
        loadingState.value = false
    }
}
