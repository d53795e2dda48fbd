/*
 * Places a popup from its anchor's bounds, the layout direction and the popup's measured size,
 * returning the offset to use.
 */
package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

interface PositionProvider {
    fun calculatePosition(
        anchorBounds: IntRect,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset
}
