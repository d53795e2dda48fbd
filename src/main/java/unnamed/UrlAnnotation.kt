/*
 * Value holder for a single url string, with data-class equality and copy.
 */
package unnamed

data class UrlAnnotation(
    val url: String
)
