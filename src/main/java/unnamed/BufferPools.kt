/*
 * Shared pool holding up to 128 reusable byte arrays of 4096 bytes each.
 */
package unnamed

import io.ktor.utils.io.pool.DefaultPool

object BufferPools {
    val POOL = ByteArrayPool()
    
    class ByteArrayPool : DefaultPool<ByteArray>(128) {
        
        override fun produceInstance(): ByteArray {
            return ByteArray(0x1000)
        }
    }
}
