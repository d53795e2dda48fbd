/*
 * A k22 subclass whose k, c and l overrides do nothing, while copy() rebuilds its r30 chain into a
 * second packet.
 */
package unnamed

import java.nio.ByteBuffer

class ByteReadPacket(head: r30, remaining: Long, pool: g73<r30>) :
    k22(head, remaining, pool) {

    init {
        if (!g) {
            g = true
        }
    }

    final override fun k(): r30? = null

    final override fun c() {
    }

    final override fun l(destination: ByteBuffer) {
    }


    /**
     * Walks from t() along i(), calling h() on each node and joining each result to the one before
     * it with m(), so the new chain keeps the old order; remaining is taken from x().
     */
    fun copy(): ByteReadPacket {
        val current = t()
        val copyHead = current.h()
        var next = current.i()
        var targetInstance = copyHead
        while (next != null) {
            val sourceCopy = next.h()
            targetInstance.m(sourceCopy)
            targetInstance = sourceCopy
            next = next.i()
        }
        return ByteReadPacket(head = copyHead, remaining = x(), pool = a)
    }

    override fun toString(): String {
        return "ByteReadPacket(${x()} bytes remaining)"
    }

    companion object Companion {
        val EMPTY = ByteReadPacket(r30.n, 0, r30.m)
    }

}
