package unnamed

import androidx.paging.LoadType
import androidx.paging.PageFetcherSnapshot
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.withLock

/**
 * Feeds append generation ids into the snapshot as APPEND viewport hints.
 */
internal class StartConsumingHintsCollector(val snapshot: PageFetcherSnapshot<Any, Any>) {

    suspend fun collect() {
        val stateHolder = snapshot.stateHolder
        // The hint flow is built under the state lock; collecting happens after it is released.
        val hints = stateHolder.lock.withLock {
            val state = stateHolder.state
            // consumeAsFlow lets the channel be collected only once, so this collector must run at
            // most once per state.
            state.appendGenerationIdCh.consumeAsFlow().onStart(HintsStartAction(state))
        }
        snapshot.collectAsGenerationalViewportHints(hints, LoadType.APPEND)
    }
}
