/*
 * Runs a dismiss animation by driving a float animatable to zero and an offset animatable to the
 * origin at the same time, then calls the dismiss callback.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

internal class AlertDismissCoroutine(
    private val onDismiss: () -> Unit,

    private val floatAnim: Animatable<Float, AnimationVector1D>,
    private val offsetAnim: Animatable<Offset, AnimationVector2D>
) {

    suspend fun dismiss(scope: CoroutineScope) {
        val deferred1 = scope.launch { floatAnim.animateTo(0f) }
        val deferred2 = scope.launch { offsetAnim.animateTo(Offset.Zero) }
        // Suspends until both jobs end, so onDismiss runs only after both animations have stopped.
        listOf(deferred1, deferred2).joinAll()

        onDismiss()
    }

}
