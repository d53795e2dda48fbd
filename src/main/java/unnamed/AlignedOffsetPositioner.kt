/*
 * Computes where a popup goes from an anchor rectangle, a fixed offset and one of three
 * alignments, all measured from the anchor's top-left corner; layout direction is ignored.
 */
package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

class AlignedOffsetPositioner(
    val alignment: AnchorPosition, val offset: IntOffset
) : PositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect, layoutDirection: LayoutDirection, popupContentSize: IntSize
    ): IntOffset {
        return when (alignment) {
            AnchorPosition.TopLeft -> IntOffset(
                anchorBounds.left + offset.x, anchorBounds.top + offset.y
            )
            // The full popup width is subtracted so the popup's right edge sits at the offset
            // point, e.g. left 100, offset x 10, width 40 gives x 70.
            AnchorPosition.TopRight -> IntOffset(
                anchorBounds.left + offset.x - popupContentSize.width, anchorBounds.top + offset.y
            )
            // Integer division centres the popup on the offset point, so a width of 41 shifts it
            // left by 20.
            AnchorPosition.TopMiddle -> {
                IntOffset(
                    anchorBounds.left + offset.x - popupContentSize.width / 2,
                    anchorBounds.top + offset.y
                )
            }
        }
    }
}
