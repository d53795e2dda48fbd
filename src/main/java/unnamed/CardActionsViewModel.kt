package unnamed

import com.calrarex.domain.payments.PaymentMethod
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * The card actions sheet: deletes the card it was opened for and then hides the sheet, or tells
 * why the server did not delete it.
 */
class CardActionsViewModel(private val paymentsService: PaymentsService) : BaseViewModel() {

    sealed class Event {
        class ShowInfo(val message: String) : Event()
        object Hide : Event()
    }

    val events = MutableSharedFlow<Event>()

    /** [cardJson] is the card as CardActionsFragment.ParcelableCard carries it. */
    fun deleteCard(cardJson: String) {
        val card = Json.decodeFromString(PaymentMethod.Card.serializer(), cardJson)
        coroutineScope.launch {
            val result = withContext(CoroutineDispatchers.io) { paymentsService.deleteCard(card) }
            val error = result.errorOrNull()
            when {
                error != null -> events.emit(Event.ShowInfo(error.toString()))
                result.getOrNull() == true -> events.emit(Event.Hide)
                else -> events.emit(Event.ShowInfo(ResourcesContainer.getString("core", "somethingWentWrong")))
            }
        }
    }
}
