package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Nested filter collector for phone mask flow
class PhoneMaskFilterCollector(val collector: FlowCollector<PhoneMask>) : FlowCollector<PhoneMask> {
    override suspend fun emit(value: PhoneMask) {
        // Compares by equality, so any mask equal to EMPTY is dropped.
        if (value != PhoneMask.EMPTY) {
            this.collector.emit(value)
        }
    }
}
