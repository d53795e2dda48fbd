package unnamed

import kotlinx.coroutines.flow.FlowCollector

class MappedPinCodeMessageCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<PaymentsService.PinCodeEvent> {
    override suspend fun emit(value: PaymentsService.PinCodeEvent) {
        // Failure shows text mapped from its reason; any other event, including Rejected, gets the
        // invalid-PIN text.
        val text = if (value is PaymentsService.PinCodeEvent.Failure) {
            value.reason.mapPinCodeError()
        } else {
            paymentsDestination().getString("invalidPinCode")
        }
        collector.emit(text)
    }
}
