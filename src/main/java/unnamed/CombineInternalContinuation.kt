/*
 * Combines several flows: one coroutine per source sends indexed values into a shared channel. The
 * receiving loop keeps each source's latest value and calls transform once every source has
 * produced one. The loop ends when the last collector finishes and closes the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.UNINITIALIZED
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class CombineInternalContinuation(
    private val flows: Array<Flow<Any?>>,
    private val onAllValues: () -> Array<Any?>?,
    private val transform: suspend FlowCollector<Any?>.(Array<Any?>) -> Unit,
    private val collector: FlowCollector<Any?>
) {

    suspend fun CoroutineScope.combine() {
        val size = flows.size
        if (size == 0) return

        val latestValues = arrayOfNulls<Any?>(size).apply { fill(UNINITIALIZED) }
        val channel = Channel<IndexedValue<Any?>>(size)
        val nonClosed = AtomicInteger(size)
        // Each slot records the phase in which that source last had a value taken; phase starts at
        // 1 so the zero-filled array marks no source as taken yet.
        val valuesHandled = ByteArray(size)
        var notSet = size
        var phase = 1.toByte()

        repeat(size) { index ->
            launch {
                try {
                    flows[index].collect {
                        channel.send(IndexedValue(index, it))
                        // Give the downstream a chance to take the value before the next one is produced.
                        yield()
                    }
                } finally {
                    // The finally block also runs on failure or cancellation, so the channel
                    // closes only after all collectors have stopped.
                    if (nonClosed.decrementAndGet() == 0) channel.close()
                }
            }
        }
        while (true) {
            var element = channel.receiveCatching().getOrNull() ?: return
            // Take the values already waiting, but at most one per flow in this phase.
            while (true) {
                val index = element.index
                val previous = latestValues[index]
                latestValues[index] = element.value
                if (previous === UNINITIALIZED) --notSet
                // Example: with A1 then A2 queued in one phase, A1 is stored and marked, then A2
                // overwrites it here and the batch stops.
                if (valuesHandled[index] == phase) break
                valuesHandled[index] = phase
                element = channel.tryReceive().getOrNull() ?: break
            }
            if (notSet == 0) {
                // A non-null result gets a copy of latestValues, so transform receives that array
                // rather than the one this loop keeps updating.
                val array = onAllValues()
                if (array == null) {
                    // No separate array: emit the latest values themselves.
                    transform(collector, latestValues)
                }
                array?.let {
                    latestValues.copyInto(it)
                    transform(collector, it)
                }
            }
            ++phase
        }
    }
}
