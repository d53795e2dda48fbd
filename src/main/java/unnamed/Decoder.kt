/*
 * Declares a pull-style reader of serialized values: primitives are read one call at a time, while
 * beginStructure and decodeInline return readers for nested or inline content.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy

interface Decoder {

    fun j(): Boolean

    fun decodeByte(): Byte

    fun decodeShort(): Short

    fun decodeInt(): Int

    fun decodeLong(): Long

    fun decodeFloat(): Float

    fun decodeDouble(): Double

    fun decodeChar(): Char

    fun decodeString(): String

    fun k(): Boolean

    fun decodeNull()

    fun decodeEnum(enumDescriptor: StructureDescriptor): Int

    fun decodeInline(
        descriptor: StructureDescriptor
    ): Decoder

    fun beginStructure(
        descriptor: StructureDescriptor
    ): ValueReader

    /**
     * Delegates a whole value to the given deserializer.
     */
    fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T
}
