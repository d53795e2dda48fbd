package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Runs the block once, the first time the collected value is 1.
class OnFirstCollectionStartedCollector(
    private val block: suspend () -> Unit,
) : FlowCollector<Int> {
    private var hasStarted = false

    override suspend fun emit(value: Int) {
        if (value == 1 && !hasStarted) {
            block()
            // The flag is set only after block returns, so if block throws, a later 1 runs it
            // again.
            hasStarted = true
        }
    }
}
