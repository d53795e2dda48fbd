package unnamed

import io.ktor.util.StringValuesBuilder

/**
 * Something that collects names with their value lists, such as a request's headers, in [builder].
 */
interface ValuesOwner {
    val builder: StringValuesBuilder
}
