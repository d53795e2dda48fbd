/*
 * Fills a class descriptor with two required elements, a string type tag and an open polymorphic
 * value, then copies the serializer's class annotations onto it.
 */
package unnamed

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

class PolymorphicSerialDescriptorBuilder(
    private val serializer: PolymorphicSerializer<Any>
) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        builder.element("type", StringSerializer.descriptor, emptyList(), false)
        // The value's descriptor name embeds the base class's simple name, so a base class Shape
        // gives Polymorphic<Shape>. A null simple name is written as the text null.
        builder.element(
            "value",
            buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + '>',
                PolymorphicKind.OPEN
            ),
            emptyList(),
            false
        )
        builder.annotations = serializer.classAnnotations
    }
}
