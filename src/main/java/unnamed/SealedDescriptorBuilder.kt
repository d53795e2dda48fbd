/*
 * Builds a sealed class's serial descriptor from two elements: a string type tag and a contextual
 * value whose descriptor lists the subclass serializers. It then copies the sealed serializer's
 * class annotations onto the builder.
 */
package unnamed

class SealedDescriptorBuilder(
    val sealedSerializer: SealedSerializer<Any>,
    val subSerializers: Array<ValueSerializer<Any>>,
) : Function1<DescriptorBuilder, Unit> {

    override fun invoke(builder: DescriptorBuilder) {
        val annotations = emptyList<Annotation>()

        // Neither element is optional, and both get the same empty annotation list.
        builder.element("type", StringValueSerializer.descriptor, annotations, false)
        builder.element(
            "value",
            buildDescriptor(
                "kotlinx.serialization.Sealed<${sealedSerializer.baseClass.simpleName}>",
                ContextualKind.instance.kind,
                emptyArray(),
                SealedSubclassesBuilder(subSerializers)
            ),
            annotations,
            false
        )
        builder.annotations = sealedSerializer.classAnnotations
    }
}
