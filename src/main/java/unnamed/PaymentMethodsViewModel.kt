/*
 * Exposes payment and bonus state from the services to a screen and runs the screen's actions on
 * coroutineScope, making the service calls on the io dispatcher. loadingState is kept as the OR of
 * a local pending flag and the service's isLoading, and it is recomputed whenever either of them
 * changes. One-off outcomes go out through the events shared flow.
 */
package unnamed

import com.calrarex.domain.payments.PaymentMethod
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaymentMethodsViewModel(
    val paymentsService: PaymentsService,
    private val bonusesService: BonusesService,
    private val settingsService: SettingsService,
    val promoCodes: PromoCodesService,
) : BaseViewModel() {

    /**
     * True only while openCardAdding is waiting for the URL; refreshPinState reads it.
     */
    private var hasPendingSelection = false
    val paymentMethods: StateFlow<List<PaymentMethod>> = paymentsService.paymentMethods
    val selectedPaymentMethod: StateFlow<PaymentMethod?> = paymentsService.selectedMethod
    val pinEnabled: StateFlow<Boolean> = paymentsService.bonusesEnabled
    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val events: MutableSharedFlow<Result> = MutableSharedFlow()

    sealed class Result() {
        class Failure(val message: String?) : Result()
        class Error(val message: String) : Result()
    }

    /**
     * With no pending request and isLoading false, loadingState becomes false; if either one is
     * true, it becomes true.
     */
    private fun refreshPinState() {
        loadingState.value = hasPendingSelection || paymentsService.isLoading.value
    }

    fun selectPaymentMethod(method: PaymentMethod) {
        // PinCode methods are ignored here and never reach selectMethod.
        if (method is PaymentMethod.PinCode) {
            return
        }
        coroutineScope.launch {
            withContext(CoroutineDispatchers.io) {
                paymentsService.selectMethod(method)
            }
        }
    }

    /**
     * Recomputes loadingState on each isLoading emission for as long as coroutineScope stays
     * active.
     */
    init {
        val bonusesLoading = paymentsService.isLoading
        bonusesLoading.onEach {
            refreshPinState()
        }.launchIn(coroutineScope)
    }

    val bonusesBalance = bonusesService.bonuses

    /** Reloads the balance, after the client chose how many bonuses to pay with. */
    fun refreshBonuses() = bonusesService.onBonusesEvent(BonusesService.Destination.SettingsDestination)

    /** Asks for the card-adding page; its address comes as [Result.Failure], a refusal as [Result.Error]. */
    fun openCardAdding() {
        coroutineScope.launch {
            // Raising the flag before the request and lowering it afterwards, with a refresh after
            // each change, keeps loadingState true for the whole call even while isLoading is
            // false.
            hasPendingSelection = true
            refreshPinState()
            val urlResult = withContext(CoroutineDispatchers.io) {
                paymentsService.getCardAddingUrl()
            }
            hasPendingSelection = false
            refreshPinState()
            urlResult.errorOrNull()?.let { error ->
                events.emit(Result.Error(error.toString()))
            }
            urlResult.getOrNull()?.let { url ->
                events.emit(Result.Failure(url))
            }
        }
    }
}
