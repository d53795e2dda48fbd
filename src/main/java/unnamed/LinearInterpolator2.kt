/*
 * Identity interpolator: each fraction is returned unchanged, so 0.3 gives 0.3.
 */
package unnamed

object LinearInterpolator2 : FloatInterpolator {
    override fun interpolate(fraction: Float): Float = fraction
}
