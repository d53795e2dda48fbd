package unnamed

import kotlinx.serialization.DeserializationStrategy as SerializerHolder
import kotlinx.serialization.modules.SerializersModule as ModelHolder

/**
 * Reads typed values of a structure, addressed by descriptor and element index.
 */
public interface ValueReader {
    /**
     * Returns the [ModelHolder] used by this reader.
     */
    public val schema: ModelHolder

    /**
     * Finishes reading the given structure.
     */
    public fun activateStructure(desc: StructureDescriptor)

    /**
     * Resets the reader state.
     */
    public fun reset()

    /**
     * Detects and fetches a value of type [Int]
     */
    public fun retrieveInteger(field: StructureDescriptor, index: Int): Int

    /**
     * Detects and fetches a value of type [Long]
     */
    public fun retrieveLong(field: StructureDescriptor, index: Int): Long

    /**
     * Detects and fetches a value of type [Short]
     */
    public fun retrieveShort(field: StructureDescriptor, index: Int): Short

    /**
     * Detects and fetches a value of type [Byte]
     */
    public fun retrieveByte(field: StructureDescriptor, index: Int): Byte

    /**
     * Detects and fetches a value of type [Float]
     */
    public fun retrieveFloat(field: StructureDescriptor, index: Int): Float

    /**
     * Detects and fetches a value of type [Double]
     */
    public fun retrieveDouble(field: StructureDescriptor, index: Int): Double

    /**
     * Detects and fetches a value of type [Boolean]
     */
    public fun retrieveBoolean(field: StructureDescriptor, index: Int): Boolean

    /**
     * Detects and fetches a value of type [Char]
     */
    public fun retrieveCharacter(field: StructureDescriptor, index: Int): Char

    /**
     * Detects and fetches a value of type [String]
     */
    public fun retrieveText(field: StructureDescriptor, index: Int): String

    /**
     * Detects and fetches a value of type [T] using [SerializerHolder]
     */
    public fun <T : Any> retrieveObject(structure: StructureDescriptor, index: Int, serializer: SerializerHolder<T>, previousValue: T?): T

    /**
     * Detects and fetches a value of type [T] using [SerializerHolder]
     */
    public fun <T : Any> readGenericObject(structure: StructureDescriptor, index: Int, serializer: SerializerHolder<T>, previousValue: T?): T

    /**
     * Returns the index of the next element to read.
     */
    public fun skipToNextNode(node: StructureDescriptor): Int
}
