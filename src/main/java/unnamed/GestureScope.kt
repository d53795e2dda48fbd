/*
 * Scope that runs suspending pointer-event blocks, returns their results and exposes a view
 * configuration.
 */
package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope as PointerEventScope

interface GestureScope : DensityConverter {
    val viewConfiguration: Geometry2
    suspend fun <R> runGesture(f: suspend PointerEventScope.() -> R): R
}
