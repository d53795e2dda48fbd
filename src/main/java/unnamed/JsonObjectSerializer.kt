/*
 * Serializes JsonObject as a map from String keys to JSON elements, delegating both directions to
 * a MapSerializer built with JsonElementSerializer. Its descriptor reports its own serial name but
 * forwards kind, element count and element details to the map's descriptor. Both encode and decode
 * first run the JSON encoder or decoder check.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject

object JsonObjectSerializer : KSerializer<JsonObject> {
    object JsonObjectDescriptor : SerialDescriptor {
        private val delegate =
            MapSerializer(String.serializer(), JsonElementSerializer).descriptor
        /**
         * Fixed name used in place of the map descriptor's own serial name.
         */
        override val serialName: String = "kotlinx.serialization.json.JsonObject"
        override val kind: SerialKind get() = delegate.kind
        override val elementsCount: Int get() = delegate.elementsCount
        /**
         * Names are the positional index as text, so index 1 gives "1".
         */
        override fun getElementName(index: Int): String = index.toString()
        override fun getElementIndex(name: String): Int = delegate.getElementIndex(name)
        override fun getElementAnnotations(index: Int): List<Annotation> =
            delegate.getElementAnnotations(index)
        override fun getElementDescriptor(index: Int): SerialDescriptor =
            delegate.getElementDescriptor(index)
        override fun isElementOptional(index: Int): Boolean =
            delegate.isElementOptional(index)
    }

    override val descriptor: SerialDescriptor = JsonObjectDescriptor

    override fun deserialize(decoder: Decoder): JsonObject {
        decoder.verifyJsonDecoder()
        // JsonObject wraps the decoded map of String keys to JSON elements.
        return JsonObject(
            MapSerializer(String.serializer(), JsonElementSerializer)
                .deserialize(decoder)
        )
    }

    override fun serialize(encoder: Encoder, value: JsonObject) {
        encoder.verifyJsonEncoder()
        MapSerializer(String.serializer(), JsonElementSerializer)
            .serialize(encoder, value)
    }
}
