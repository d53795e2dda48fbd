package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.StateFlow

/**
 * Same as a SharedFlow with replay = 1 and onBufferOverflow = BufferOverflow.DROP_OLDEST,
 * but with `value` getter.
 */
class IntStateFlow(initial: Int) : EventChannel<Int>(
    replay = 1,
    extraBuffer = Int.MAX_VALUE,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
), StateFlow<Int> {

    init {
        // Seeds the replay slot so value is readable from the start.
        tryEmit(initial)
    }

    override val value: Int
        get() = synchronized(this) {
            lastReplayedLocked
        }

    fun increment(value: Int): Boolean {
        // Reading the last value and emitting the sum happen under one lock on this.
        synchronized(this) {
            return tryEmit(lastReplayedLocked + value)
        }
    }
}
