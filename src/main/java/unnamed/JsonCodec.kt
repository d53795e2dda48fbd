package unnamed

import kotlinx.serialization.json.JsonElement

/**
 * Decoding that also exposes the JSON element being read.
 */
interface JsonCodec: Decoder, CompositeDecoder {
    val descriptor: Json
    val jsonElement: JsonElement
}
