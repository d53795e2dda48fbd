/*
 * Holds the state of one ripple: animatables for radius, alpha and position, plus Compose snapshot
 * flags. animate runs the enter animation, sets animatingIn, then suspends on finishedSignal
 * before running the exit animation.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope

class RippleAnimation(
    var center: Offset?,
    val radius: Float,
    val bounded: Boolean
) {
    var startRadius: Float? = null
    var endRadius: Float? = null

    var targetCenter: Offset? = null

    val radiusAnimation = Animatable(0f)

    val alphaAnimation = Animatable(0f)

    val positionAnimation = Animatable(0f)
    /**
     * Must be completed exactly once to release animate into its exit phase; until then animate
     * stays suspended.
     */
    val finishedSignal = CompletableDeferred<Unit>(null)
    val animatingIn = mutableStateOf(false)
    val animatingOut = mutableStateOf(false)

    suspend fun animate() {
        // coroutineScope returns only after the enter block and every coroutine it launches have
        // finished.
        coroutineScope(RippleEnterAnimation(this, null))
        animatingIn.value = true
        // Wait until the ripple is asked to finish before running the exit animation
        finishedSignal.await()
        coroutineScope(RippleExitAnimation(this, null))
    }
}
