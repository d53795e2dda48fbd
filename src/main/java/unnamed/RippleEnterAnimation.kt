package unnamed

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Enter step of a [RippleAnimation]: fades the ripple in while its radius and its center move to
 * their targets, all three at once. The scope it runs in ends when the slowest one finishes.
 */
class RippleEnterAnimation(
    val ripple: RippleAnimation,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Job {
    override suspend fun invoke(scope: CoroutineScope): Job {
        scope.launch { ripple.alphaAnimation.animateTo(1f, tween(75, easing = LinearEasing)) }
        scope.launch { ripple.radiusAnimation.animateTo(1f, tween(225, easing = FastOutSlowInEasing)) }
        return scope.launch { ripple.positionAnimation.animateTo(1f, tween(225, easing = LinearEasing)) }
    }
}
