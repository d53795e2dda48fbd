/*
 * Contract for a suspending handler that takes a Rect and LayoutCoordinates, so it must be called
 * from a coroutine.
 */
package unnamed

import androidx.compose.ui.geometry.Rect as az3
import androidx.compose.ui.layout.LayoutCoordinates as jd2

interface SuspendInputHandler {
    suspend fun processInput(
        scope: az3,
        layoutCoords: jd2
    )
}
