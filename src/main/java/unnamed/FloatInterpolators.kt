/*
 * Holds defaultEasing, one shared FractionValue built from 0.2f.
 */
package unnamed

object FloatInterpolators {
    val defaultEasing = FractionValue(0.2f)
}
