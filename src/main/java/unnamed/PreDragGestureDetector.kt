package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.PointerInputScope

internal class PreDragGestureDetector(
    private val observer: dx4
) {

    suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            // Tracking starts only on a first down that no one has consumed.
            val downPointer = awaitFirstDown(requireUnconsumed = true)
            val downPointerId = downPointer.id

            // Other pointers are ignored. Only the first down pointer ends the wait.
            observer.d()
            // Monitor the pointer
            while (true) {
                val event = awaitPointerEvent()
                // Once the pointer has been lifted (for whatever reason), then we stop monitoring it.
                if (event.changes.none { it.id == downPointerId && it.pressed }) {
                    break
                }
            }
            // Reached only once that pointer lifts. Cancellation before then skips b().
            observer.b()
        }
    }
}
