/*
 * Presents a map from names to lists of values as ktor Parameters, and toString prints the entries
 * after a "Parameters" prefix.
 */
package unnamed

import io.ktor.http.Parameters as ParameterSource

/**
 * Parameters backed by a [HeadersMap2].
 */
public class QueryParams(values: Map<String, List<String>>) : HeadersMap2(values), ParameterSource {
    override fun toString(): String = "Parameters ${entries()}"
}
