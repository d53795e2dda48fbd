/*
 * Draw callback that paints the content, then a brush rectangle at the stored top-left, size and
 * style.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle

class BrushDrawLambda (
        private val brush: Brush,
        private val brushOffsetX: Offset,
        private val brushOffsetY: Size,
        private val shape: DrawStyle
) : (ContentDrawScope) -> Unit {

    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        // Drawn after the content, so the rectangle covers it rather than sitting behind it.
        scope.drawRect(brush = brush, topLeft = brushOffsetX, size = brushOffsetY, style = shape)
    }
}
