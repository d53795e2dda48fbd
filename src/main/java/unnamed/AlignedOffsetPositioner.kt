package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

class AlignedOffsetPositioner(
    val alignment: AnchorPosition, val offset: IntOffset
) : PositionProvider {
    /**
     * layoutDirection is ignored, so the positions are not mirrored for right-to-left layouts.
     */
    override fun calculatePosition(
        anchorBounds: a42, layoutDirection: kd2, popupContentSize: IntSize
    ): IntOffset {
        return when (alignment) {
            AnchorPosition.TopLeft -> IntOffset(
                anchorBounds.a + offset.x, anchorBounds.b + offset.y
            )
            // Shifts left by the full popup width, e.g. a=100, offset.x=0, width=40 gives x=60.
            AnchorPosition.TopRight -> IntOffset(
                anchorBounds.a + offset.x - popupContentSize.width, anchorBounds.b + offset.y
            )
            // Integer halving, so a popup width of 41 shifts left by 20.
            AnchorPosition.TopMiddle -> {
                IntOffset(
                    anchorBounds.a + offset.x - popupContentSize.width / 2,
                    anchorBounds.b + offset.y
                )
            }
        }
    }
}
