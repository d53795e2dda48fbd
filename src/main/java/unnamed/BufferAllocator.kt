/*
 * Hands out heap ByteBuffers of exactly the requested size and does nothing on release. Its
 * companion also holds marker tokens and helpers that create state flows or adapt their buffering.
 */
package unnamed

import java.nio.ByteBuffer

class BufferAllocator : ByteBufferSupplier, BufferReleaser {
    /**
     * No rounding is applied: a request for 100 bytes gets 100.
     */
    override fun roundUpSize(size: Int): Int = size

    override fun release(instance: ByteBuffer) {}

    override fun allocate(size: Int): ByteBuffer {
        return ByteBuffer.allocate(size)
    }

    companion object {
        val INSTANCE = BufferAllocator()

        val NONE = MarkerToken("NONE")
        val PENDING = MarkerToken("PENDING")

        val DEFAULT = BufferAllocator()

        fun <T> conflateOrBuffer(
            flow: StateDataFlow<T>,
            context: TaskContext,
            capacity: Int,
            onBufferOverflow: OverflowStrategy
        ): DataFlow<T> {
            // a state flow already behaves as conflated, so such a request needs no extra operator
            if ((capacity in 0..1 || capacity == -2) && onBufferOverflow == OverflowStrategy.DROP_OLDEST) {
                return flow
            }
            return FlowOperators.fuseShared(flow, context, capacity, onBufferOverflow)
        }

        fun <T> createStateFlow(value: T?): MutableStateDataFlow<T> {
            // A null initial value is stored as the FlowNulls.NULL_VALUE marker.
            return StateDataFlowImpl(value ?: FlowNulls.NULL_VALUE)
        }
    }
}
