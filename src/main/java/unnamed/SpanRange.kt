/*
 * Records a span object together with its start and end offsets.
 */
package unnamed

data class SpanRange(
    val span: Any,
    val start: Int,
    val end: Int
)
