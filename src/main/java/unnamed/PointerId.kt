/*
 * Inline value wrapper around a Long, printed as PointerId(value=...).
 */
package unnamed

@kotlin.jvm.JvmInline
value class PointerId(val value: Long) {

    override fun toString(): String = "PointerId(value=$value)"

}
