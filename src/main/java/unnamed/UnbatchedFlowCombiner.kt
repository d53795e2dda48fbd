/*
 * Combines values from two sources, indexed 0 and 1, calling transform with the latest pair once
 * both have delivered. Each slot's first value passes straight in. Later values from that slot
 * wait until the first combined call has happened.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class UnbatchedFlowCombiner<T1, T2>(
    private val transform: suspend (T1, T2, SlotKind) -> Unit
) {

    private val inputChannel = CompletableDeferred<Unit>()

    private val mutex = Mutex()

    private val channels = Array(2) { CompletableDeferred<Unit>() }
    private val latestValues = Array<Any?>(2) { SENTINEL }

    suspend fun onNext(index: Int, value: Any?) {
        // Once this side has delivered a value, later values wait for the first combined emission.
        if (channels[index].isCompleted) {
            inputChannel.await()
        } else {
            channels[index].complete(Unit)
        }
        mutex.withLock {
            // Checked before storing. For example, onNext(0, a) then onNext(1, b) calls
            // transform(a, b, INITIAL), and a following onNext(0, c) calls transform(c, b,
            // RECEIVER).
            val isBatch = latestValues.any { it === SENTINEL }
            latestValues[index] = value
            if (latestValues.none { it === SENTINEL }) {
                @Suppress("UNCHECKED_CAST")
                transform(
                    latestValues[0] as T1,
                    latestValues[1] as T2,
                    when {
                        isBatch -> SlotKind.INITIAL
                        index == 0 -> SlotKind.RECEIVER
                        else -> SlotKind.OTHER
                    }
                )
                inputChannel.complete(Unit)
            }
        }
    }
}
