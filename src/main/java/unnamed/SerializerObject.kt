/*
 * Serializes a single fixed instance as an empty object structure. Encoding opens and closes a
 * structure with nothing inside. Decoding expects the same empty structure and returns the stored
 * instance rather than a new one.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(InternalSerializationApi::class)
@PublishedApi
internal class SerializerObject<T : Any>(
    serialName: String,
    private val value: T,
) : KSerializer<T> {
    private var annotations = emptyList<Annotation>()

    /**
     * PUBLICATION mode may build the descriptor more than once under contention but publishes one
     * result. It reads annotations at build time, so they must be set before first access.
     */
    private val descriptorLazy = lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildSerialDescriptor(serialName, StructureKind.OBJECT) {
            annotations = this@SerializerObject.annotations
        }
    }

    override fun deserialize(decoder: Decoder): T {
        val desc = descriptor
        decoder.beginStructure(desc).run {
            val index = decodeElementIndex(descriptor)
            // -1 is DECODE_DONE; any other index means the input had fields this object cannot
            // hold.
            if (index != -1) {
                throw SerializationException("Unexpected index $index")
            }
            endStructure(desc)
        }
        return value
    }

    override fun serialize(encoder: Encoder, value: T) {
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }

    override val descriptor: SerialDescriptor
        get() = descriptorLazy.value

    @Suppress("UNUSED")
    constructor(
        serialName: String,
        instance: T,
        classAnnotations: Array<out Annotation>
    ) : this(serialName, instance) {
        annotations = classAnnotations.asList()
    }
}
