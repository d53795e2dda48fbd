/*
 * Function object that, each time it is invoked, returns the wrapped array's elements as a list.
 */
package unnamed

internal class ArrayValues(private val values: Array<Any?>) : () -> List<Any?> {
    override fun invoke(): List<Any?> = values.toList()
}
