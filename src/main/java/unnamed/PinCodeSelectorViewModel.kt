package unnamed

import com.calrarex.domain.payments.PaymentMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PinCodeSelectorViewModel(
    val paymentsService: PaymentsService
) : BaseViewModel() {

    /** True while a PIN code is being checked with the server. */
    val pinCodeState = MutableStateFlow(false)

    /**
     * Emits a message only for rejected, invalid or failed PIN events.
     */
    val errorMessage: Flow<String> =
        MappedPinCodeMessageFlow(FilteredPinCodeFlow(paymentsService.events))

    /** Pays with [pinCode] from now on, once the server accepts it. */
    fun sendPinCode(pinCode: String) {
        coroutineScope.launch {
            pinCodeState.value = true
            paymentsService.selectMethod(PaymentMethod.PinCode(pinCode))
            pinCodeState.value = false
        }
    }

}
