package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

internal class AlertDismissCoroutine(
    private val onDismiss: () -> Unit,

    private val floatAnim: AnimatedValue<Float, FloatVector1D>,
    private val offsetAnim: AnimatedValue<PackedValue, PackedVector>
) {

    /**
     * Both animations run together. onDismiss runs only after both finish, and not if this call is
     * cancelled while waiting.
     */
    suspend fun dismiss(scope: CoroutineScope) {
        val deferred1 = scope.launch { floatAnim.animateTo(0f) }
        val deferred2 = scope.launch { offsetAnim.animateTo(PackedValue.Unspecified) }
        listOf(deferred1, deferred2).joinAll()

        onDismiss()
    }

}
