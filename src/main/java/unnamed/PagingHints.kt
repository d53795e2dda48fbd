/*
 * Keeps the latest paging hints for prepend and append. Each hint lives in a shared flow that
 * replays one value and drops the oldest on overflow, so a new collector sees the most recent
 * hint. getHints picks the flow by load type and throws for any other type. Updates go through
 * SyncedHints.updateHints, which holds a lock while it records a requested hint and runs the
 * caller's action on both buffers.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class PagingHints {
    val hintState = SyncedHints()

    fun getHints(loadType: HintLoadType): Flow<ValueHolder2> = when (loadType) {
        HintLoadType.PREPEND -> hintState.prepend.hintChannel
        HintLoadType.APPEND -> hintState.append.hintChannel
        else -> throw IllegalArgumentException("invalid load type for hints")
    }

    inner class HintBuffer {
        val hintChannel = MutableSharedFlow<ValueHolder2>(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        var latest: ValueHolder2? = null

        /**
         * latest is always overwritten, even with null, but only non-null hints are emitted. With
         * DROP_OLDEST, tryEmit succeeds without suspending.
         */
        fun offerHint(hint: ValueHolder2?) {
            latest = hint
            if (hint != null) {
                hintChannel.tryEmit(hint)
            }
        }
    }

    inner class SyncedHints {
        val prepend = HintBuffer()
        val append = HintBuffer()
        var pendingHint: ValueHolder2.Requested? = null

        val lock = ReentrantLock()

        fun updateHints(
            hintValue: ValueHolder2.Requested?,
            action: Function2<HintBuffer, HintBuffer, Unit>
        ) = lock.withLock {
            // A null hint leaves the earlier pending hint in place.
            if (hintValue != null) pendingHint = hintValue
            action(prepend, append)
        }
    }
}
