package unnamed

import kotlinx.serialization.json.JsonElement

// Reads one element by the kind of the next token; objects go through the deep-recursive scope.
internal class DeepReadLambda(private val reader: JsonTreeReader) :
    suspend (DeepRecursiveScope<Unit, JsonElement>, Unit) -> JsonElement {
    /**
     * Token kinds 1 and 0 differ only in the isString flag passed to d. Any other unlisted kind
     * goes to p.
     */
    override suspend fun invoke(scope: DeepRecursiveScope<Unit, JsonElement>, unit: Unit): JsonElement {
        return when (reader.a.t()) {
            (1).toByte() -> reader.d(isString = true)
            (0).toByte() -> reader.d(isString = false)
            (6).toByte() -> JsonTreeReader.a(reader, scope)
            (8).toByte() -> reader.c()
            else -> reader.a.p("Can't begin reading element, unexpected token")
        }
    }
}
