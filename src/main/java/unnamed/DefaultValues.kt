/*
 * Holds fixed default values, including both ends of the Int range.
 */
package unnamed

class DefaultValues {

    val limit = 2

    val enabled = false

    val timeoutSeconds = 30

    val maxValue = Int.MAX_VALUE

    val minValue = Int.MIN_VALUE
}
