package unnamed

object BufferPools {
    val POOL = ByteArrayPool()
    
    class ByteArrayPool : ObjectPool<ByteArray>(128) {
        
        override fun createInstance(): ByteArray {
            // Every pooled buffer is 4096 bytes.
            return ByteArray(0x1000)
        }
    }
}
