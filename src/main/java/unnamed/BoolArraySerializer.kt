/*
 * Serializes a BooleanArray element by element through the shared array serializer base. Each
 * element is written with its index, and elements are read back into a growable builder.
 */
package unnamed

public object BoolArraySerializer : ArraySerializerBase<Boolean, BooleanArray, BoolArrayBuilder>(BoolElementSerializer) {

    override fun BooleanArray.collectionSize(): Int = size

    override fun BooleanArray.toBuilder(): BoolArrayBuilder = BoolArrayBuilder(this)

    override fun empty(): BooleanArray = BooleanArray(0)

    /**
     * Only the first size elements are written, even when content is longer.
     */
    override fun writeContent(encoder: ValueWriter, content: BooleanArray, size: Int) {
        for (index in 0 until size) {
            encoder.encodeBooleanElement(descriptor, index, content[index])
        }
    }

    override fun readElement(decoder: ValueReader, index: Int, builder: BoolArrayBuilder, checkIndex: Boolean) {
        val value = decoder.readBoolean(descriptor, index)
        // Capacity is ensured before the store, so the position++ write stays inside the buffer.
        builder.ensureCapacity()
        builder.buffer[builder.position++] = value
    }
}
