package unnamed

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope

import kotlin.math.abs

/**
 * A [FlingBehavior] that decays the fling velocity and scrolls by the change of each animation frame.
 *
 * @param flingDecay The decay animation used to simulate fling animations
 */
class DefaultFlingBehavior(
    private val flingDecay: DecayAnimationSpec<Float>
) : FlingBehavior {
    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        var velocityLeft = initialVelocity
        var lastValue = 0f
        // At 1 or less the animation is skipped and the velocity is returned unchanged.
        if (abs(velocityLeft) > 1f) {
            AnimationState(initialValue = 0f, initialVelocity = velocityLeft).animateDecay(flingDecay) {
                // value is the total distance from 0, so delta is this frame's change; for
                // example, values 10 then 25 scroll 15.
                val delta = value - lastValue
                val consumed = scrollBy(delta)
                lastValue = value
                velocityLeft = this.velocity
                // stop once the unconsumed part of the delta exceeds 0.5
                if (abs(delta - consumed) > 0.5f) cancelAnimation()
            }
        }
        // The velocity when the decay ends or is cancelled.
        return velocityLeft
    }

}
