/*
 * Represents JSON null as a singleton primitive whose content is null unquoted, serialized through
 * JsonNullSerializer.
 */
package unnamed

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

@Serializable(with = JsonNullSerializer::class)
public object JsonNull : JsonPrimitive() {
    override val content: String
        get() = "null"
    override val isString: Boolean
        get() = false
}
