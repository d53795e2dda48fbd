/*
 * Header values with case-insensitive names, printed with their entries.
 */
package unnamed

import io.ktor.util.StringValuesImpl

class Headers(values: Map<String, List<String>>) : StringValuesImpl(true, values), io.ktor.http.Headers {

    override fun toString(): String {
        return "Headers ${entries()}"
    }
}
