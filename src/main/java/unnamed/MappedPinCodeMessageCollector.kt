package unnamed

import kotlinx.coroutines.flow.FlowCollector

class MappedPinCodeMessageCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<PaymentsService.Event> {
    override suspend fun emit(value: PaymentsService.Event) {
        // An error shows the server's message; a rejected code gets the invalid-PIN text.
        val text = if (value is PaymentsService.Event.Error) {
            value.error.message
        } else {
            paymentsDestination.getString("invalidPinCode")
        }
        collector.emit(text)
    }
}
