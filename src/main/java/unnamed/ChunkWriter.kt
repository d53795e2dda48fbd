package unnamed

interface ChunkWriter {
    /**
     * Writes into output and reports the outcome as an Int.
     */
    fun writeTo(output: n5): Int
}
