/*
 * Draw callback on a ContentDrawScope: it draws the wrapped content first, then fills the stored
 * path with the brush, so the path always sits on top.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class ContentDrawer(
    private val painter: Path,
    private val brush: Brush
) : Function1<ContentDrawScope, Unit> {
    override fun invoke(drawScope: ContentDrawScope) {
        with(drawScope) {
            drawContent()
            drawPath(path = painter, brush = brush)
        }
    }
}
