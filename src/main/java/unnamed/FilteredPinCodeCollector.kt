package unnamed

import kotlinx.coroutines.flow.FlowCollector

class FilteredPinCodeCollector(
    private val collector: FlowCollector<PaymentsService.Event>
) : FlowCollector<PaymentsService.Event> {
    override suspend fun emit(value: PaymentsService.Event) {
        // An error is matched by type because it carries the server's message; a rejection by equality.
        if (
            value == PaymentsService.Event.PinCodeRejected ||
            value is PaymentsService.Event.Error
        ) {
            collector.emit(value)
        }
    }
}
