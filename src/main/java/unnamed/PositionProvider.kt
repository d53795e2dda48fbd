package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/**
 * Maps the anchor bounds and the popup size to the offset where the popup is placed.
 */
interface PositionProvider {
    fun calculatePosition(
        anchorBounds: a42,
        layoutDirection: kd2,
        popupContentSize: IntSize
    ): IntOffset
}
