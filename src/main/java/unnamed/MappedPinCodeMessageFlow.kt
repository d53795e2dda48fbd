/*
 * Turns each payment event into display text by collecting the source through
 * MappedPinCodeMessageCollector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedPinCodeMessageFlow(
    private val flow: Flow<PaymentsService.Event>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(MappedPinCodeMessageCollector(collector))
    }
}
