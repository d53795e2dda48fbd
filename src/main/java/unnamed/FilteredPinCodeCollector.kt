package unnamed

import kotlinx.coroutines.flow.FlowCollector

class FilteredPinCodeCollector(
    private val collector: FlowCollector<PaymentsService.PinCodeEvent>
) : FlowCollector<PaymentsService.PinCodeEvent> {
    override suspend fun emit(value: PaymentsService.PinCodeEvent) {
        // Failure is matched by type because it carries a reason; the other events are matched by
        // equality.
        if (
            value == PaymentsService.PinCodeEvent.Rejected ||
            value == PaymentsService.PinCodeEvent.Invalid ||
            value is PaymentsService.PinCodeEvent.Failure
        ) {
            collector.emit(value)
        }
    }
}
