/*
 * Wraps a payment event flow so collectors see only PIN rejections and errors, via
 * FilteredPinCodeCollector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredPinCodeFlow(
    private val flow: Flow<PaymentsService.Event>
) : Flow<PaymentsService.Event> {
    override suspend fun collect(collector: FlowCollector<PaymentsService.Event>) {
        flow.collect(FilteredPinCodeCollector(collector))
    }
}
