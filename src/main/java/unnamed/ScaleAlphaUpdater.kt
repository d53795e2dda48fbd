/*
 * Shrinks and fades the holder's view as progress grows. At 0.5 the scale is 0.6 and alpha is
 * about 0.17, and alpha is clamped at 0 from progress 0.6.
 */
package unnamed

class ScaleAlphaUpdater(val target: ScaledViewHolder) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        target.view.scaleX =
            1.0f - 0.8f * progress
        target.view.scaleY =
            1.0f - 0.8f * progress
        target.view.alpha =
            (1.0f - 1.0f * progress /
                    0.6f)
                .coerceAtLeast(minimumValue = 0f)
    }
}
