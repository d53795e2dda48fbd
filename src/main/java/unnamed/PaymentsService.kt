package unnamed

import com.calrarex.domain.payments.PaymentMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The client's payment methods as the server offers them, the one selected for new orders, and
 * the card operations: adding (through a web page), deleting, and paying under a PIN code.
 */
interface PaymentsService {
    val events: Flow<Event>
    val paymentMethods: StateFlow<List<PaymentMethod>>
    val selectedMethod: StateFlow<PaymentMethod?>
    val isLoading: StateFlow<Boolean>
    /** Whether the firm takes card payments (cardInfo.enabled), so a card can be added. */
    val bonusesEnabled: StateFlow<Boolean>

    suspend fun getCardAddingUrl(): Result<String>
    suspend fun selectMethod(paymentMethod: PaymentMethod?)
    suspend fun deleteCard(card: PaymentMethod.Card): Result<Boolean>
    fun handleAction(action: Action)

    sealed class Event {
        object PinCodeRejected : Event()
        class Error(val error: ServiceError) : Event()
    }

    sealed class Action {
        object CardAddingCompleted : Action()
    }
}
