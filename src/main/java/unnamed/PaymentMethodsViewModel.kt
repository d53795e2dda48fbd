package unnamed

import com.calrarex.domain.payments.PaymentMethod

class PaymentMethodsViewModel(
    private val paymentsService: PaymentsService,
    private val bonusesService: SettingsDataSource,
    private val newOrderService: OrderViewModel2,
    private val settingsService: SettingsService,
    private val promoCodesService: PromoCodesService
) : BaseViewModel() {

    private var hasPendingSelection = false
    val paymentMethods: ValueFlow<List<PaymentMethod>> = paymentsService.paymentMethods
    val selectedPaymentMethod: ValueFlow<PaymentMethod?> = paymentsService.selectedPaymentMethod
    val pinEnabled: ValueFlow<Boolean> = paymentsService.pinEnabled
    val loadingState: MutableValueFlow<Boolean> = mutableValueFlow(false)

    val events: EventFlow<Result> = eventFlow()

    sealed class Result() {
        class Failure(val message: String?) : Result()
        class Error(val message: String) : Result()
    }

    private fun refreshPinState() {
        // Recomputed on each loading emission from the payments service.
        loadingState.value = hasPendingSelection || paymentsService.loading.value
    }

    fun selectPaymentMethod(method: PaymentMethod) {
        // PinCode selections are dropped here; nothing is sent to the payments service.
        if (method is PaymentMethod.PinCode) {
            return
        }
        modelScope.launchJob {
            // Runs in modelScope on the io dispatcher, so the selection stops when the model's
            // scope ends.
            withDispatcher(CoroutineDispatchers.io) {
                paymentsService.selectPaymentMethod(method)
            }
        }
    }

    /**
     * Must stay below loadingState, because refreshPinState writes it and initializers run top to
     * bottom.
     */
    init {
        val bonusesLoading = paymentsService.loading
        bonusesLoading.doOnEach {
            refreshPinState()
        }.collectIn(modelScope)
    }

    val bonusesBalance = bonusesService.bonusesBalance
}
