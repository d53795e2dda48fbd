package unnamed

import kotlinx.coroutines.flow.Flow

class PinCodeSelectorViewModel(
    val paymentsService: PaymentsService
) : qg5() {

    val pinCodeState: ValueProvider<Boolean> = paymentsService.pinCodeState()

    /**
     * Emits a message only for rejected, invalid or failed PIN events.
     */
    val errorMessage: Flow<String> =
        MappedPinCodeMessageFlow(FilteredPinCodeFlow(paymentsService.pinCodeEvents()))

}
