package unnamed

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Exit step of a [RippleAnimation]: fades the ripple out; its radius and center stay where the
 * enter step left them.
 */
class RippleExitAnimation(
    val ripple: RippleAnimation,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Job {
    override suspend fun invoke(scope: CoroutineScope): Job {
        return scope.launch { ripple.alphaAnimation.animateTo(0f, tween(150, easing = LinearEasing)) }
    }
}
