package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits only non-empty phone masks from the upstream flow
class PhoneMaskFlow(
    val upstream: Flow<PhoneMask>
) : Flow<PhoneMask> {
    /**
     * Each collection subscribes to upstream anew, with its own filter.
     */
    override suspend fun collect(collector: FlowCollector<PhoneMask>) {
        this.upstream.collect(PhoneMaskFilterCollector(collector))
    }
}
