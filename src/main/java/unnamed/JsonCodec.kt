/*
 * Combines kotlinx Decoder and CompositeDecoder with a Json-typed descriptor and a JsonElement.
 */
package unnamed

import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

interface JsonCodec: Decoder, CompositeDecoder {
    val descriptor: Json
    val jsonElement: JsonElement
}
