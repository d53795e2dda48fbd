/*
 * Pools direct ByteBuffers of one fixed size, by default 4096 bytes with a pool capacity of 2000.
 * Each returned buffer is cleared and reset to big-endian before reuse, and validateInstance
 * throws IllegalStateException for buffers of another capacity or non-direct buffers.
 */
package unnamed

import io.ktor.utils.io.pool.DefaultPool

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

class DirectByteBufferPool(capacity: Int, val bufferSize: Int) : DefaultPool<ByteBuffer>(capacity) {
    constructor() : this(2000, 4096)

    override fun clearInstance(instance: ByteBuffer): ByteBuffer {
        val byteBuffer = instance
        (byteBuffer as Buffer).clear()
        byteBuffer.order(ByteOrder.BIG_ENDIAN)
        return byteBuffer
    }

    override fun validateInstance(instance: ByteBuffer) {
        val byteBuffer = instance
        check(byteBuffer.capacity() == bufferSize)
        check(byteBuffer.isDirect)
    }

    override fun produceInstance(): ByteBuffer {
        val pool: ByteBuffer = ByteBuffer.allocateDirect(bufferSize)
        return pool
    }
}
