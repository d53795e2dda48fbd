/*
 * Asks the payments service for a card-adding URL off the main thread, reflects the in-flight
 * request in a loading state flow and reports outcomes through an event channel. openCardAdding
 * sets the pending flag, pushes it to state, awaits the call on Dispatchers.IO, clears the flag
 * and then sends any events.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PaymentMethodsSelectionViewModel(
    private val paymentsService: PaymentsService,
) : ViewModel() {

    data class ViewState(
        val isLoading: Boolean = false,
    )

    sealed interface Result {
        class Error(val message: String) : Result
        class Failure(val reason: String) : Result
    }

    val state = MutableStateFlow(ViewState())
    /**
     * Unbuffered channel, so each send suspends the launched coroutine until a collector receives
     * it.
     */
    val events = Channel<Result>()

    var hasPendingSelection = false

    private fun refreshPinState() {
        state.update { it.copy(isLoading = hasPendingSelection) }
    }

    fun openCardAdding() {
        viewModelScope.launch {
            hasPendingSelection = true
            refreshPinState()
            // Loading stays true during this call.
            val urlResult = withContext(Dispatchers.IO) {
                paymentsService.getCardAddingUrl()
            }
            hasPendingSelection = false
            refreshPinState()
            urlResult.errorOrNull()?.let { e ->
                events.send(Result.Error(e.toString()))
            }
            urlResult.getOrNull()?.let { reason ->
                events.send(Result.Failure(reason))
            }
        }
    }
}
