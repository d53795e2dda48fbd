package unnamed

/**
 * Maps an animation fraction to an eased fraction.
 */
interface FloatInterpolator {
    fun interpolate(fraction: Float): Float
}
