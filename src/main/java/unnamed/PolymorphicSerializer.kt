/*
 * A serializer for open polymorphic hierarchies rooted at a base class. Its descriptor has a
 * string type element and a contextual value element. The descriptor is built lazily on first
 * access and takes the classAnnotations current at that moment.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlin.reflect.KClass

@OptIn(InternalSerializationApi::class)
class PolymorphicSerializer<T : Any>(override val baseClass: KClass<T>) :
    AbstractPolymorphicSerializer<T>() {

    /**
     * Must be assigned before the descriptor is first read, or it has no effect.
     */
    internal var classAnnotations: List<Annotation> = emptyList()

    /**
     * PUBLICATION mode lets racing threads each build a descriptor; only the first one published
     * is kept.
     */
    override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        val classDescriptor = buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN) {
            // The descriptor declares a string element named "type" and a contextual element named "value".
            element("type", String.serializer().descriptor)
            element(
                "value",
                buildSerialDescriptor("kotlinx.serialization.Polymorphic<${baseClass.simpleName}>", SerialKind.CONTEXTUAL)
            )
            annotations = classAnnotations
        }
        // ContextDescriptor ties the descriptor to baseClass for contextual lookup.
        ContextDescriptor(classDescriptor, baseClass)
    }

    override fun toString(): String {
        return "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
    }
}
