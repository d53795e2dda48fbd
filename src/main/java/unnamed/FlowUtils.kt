package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged

object FlowUtils {
    /**
     * The flow as a state: a collector gets only the latest value, and never the same value twice
     * in a row.
     */
    fun <T> toStateFlow(flow: Flow<T>): Flow<T> =
        if (flow is StateFlow<T>) flow else flow.distinctUntilChanged().conflate()
}
