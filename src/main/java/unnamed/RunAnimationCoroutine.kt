/*
 * Runs an animation on an Animatable, mirroring each frame into its internal state and stopping
 * early if a value leaves the bounds. The result reports BoundReached or Finished. endAnimation
 * runs on a normal exit and also on cancellation, where the exception is then rethrown.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationEndReason
import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.copy
import androidx.compose.animation.core.updateState
import java.util.concurrent.CancellationException

private suspend fun <T, V : AnimationVector> Animatable<T, V>.runAnimation(
    animation: Animation<T, V>,
    initialVelocity: T,
    startTime: Long,
    block: (Animatable<T, V>.() -> Unit)?
): AnimationResult<T, V> {

    try {
        internalState.velocityVector = typeConverter.convertToVector(initialVelocity)
        targetValue = animation.targetValue
        isRunning = true

        // The animation loop drives endState, whose velocity vector is a copy, so frames change
        // internalState only through updateState.
        val endState = AnimationState(
            internalState.typeConverter,
            internalState.value,
            internalState.velocityVector.copy(),
            internalState.lastFrameTimeNanos,
            Long.MIN_VALUE,
            internalState.isRunning
        )
        var clampingNeeded = false

        endState.animate(animation, startTime) {
            updateState(internalState)

            // A value outside the bounds is clamped and ends the animation
            val clamped = clampToBounds(value)
            // Example: with bounds 0 to 100, a frame at 120 becomes 100 and both states take 100.
            // The block still runs, and onCancel stops the loop, so the end reason is
            // BoundReached.
            if (clamped != value) {
                internalState.value = clamped
                endState.value = clamped
                block?.invoke(this@runAnimation)
                isRunning = false
                onCancel()
                clampingNeeded = true
            } else {
                block?.invoke(this@runAnimation)
            }
        }

        val endReason = if (clampingNeeded) AnimationEndReason.BoundReached else AnimationEndReason.Finished
        endAnimation()
        return AnimationResult(endState, endReason)
    } catch (e: CancellationException) {
        endAnimation()
        throw e
    }
}
