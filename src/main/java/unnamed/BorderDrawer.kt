/*
 * Draw-with-content lambda that first draws the content and then paints a brush-filled rounded
 * rectangle over it. With fillEntire set, the whole draw area is filled. Otherwise only a border
 * band is painted, in one of two ways. When the corner radius x is below radius, the code fills
 * with the inner inset rectangle clipped away. In the other case it draws a styled round rect with
 * its corners shrunk by radius.
 */
package unnamed

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle

class BorderDrawer(private val fillEntire:Boolean, private val brush: Brush, private val center: CornerRadius, private val radius: Float, private val inset: Float, private val topLeft: Offset, private val size: Size, private val clipShape: DrawStyle) :
    Function1<ContentDrawScope, Unit> {
    override fun invoke(drawScope: ContentDrawScope) {
        with(drawScope) {
            drawContent()
            if (!fillEntire) {
                // The unqualified size here is the draw area's size. For example, a 100×40 area
                // with inset 4 gives a cut-out from 4,4 to 96,36.
                if (this@BorderDrawer.center.x < radius) {
                    val left = inset
                    val top = inset
                    val right = size.width - inset
                    val bottom = size.height - inset
                    // Cut out the inner rectangle so only the border area gets painted
                    val previousSize = drawContext.size
                    // The save and restore calls keep the difference clip from leaking into later
                    // drawing, and the size is put back afterwards.
                    drawContext.canvas.save()
                    drawContext.transform.clipRect(
                        left, top, right, bottom,
                        ClipOp.Difference
                    )
                    drawRoundRect(
                        brush = brush,
                        cornerRadius = this@BorderDrawer.center
                    )
                    drawContext.canvas.restore()
                    drawContext.size = previousSize
                } else {
                    // The corner radii are reduced by radius and kept at zero or above. For
                    // example, corner 12 with radius 5 gives 7.
                    drawRoundRect(
                        brush = brush,
                        topLeft = topLeft,
                        size = this@BorderDrawer.size,
                        cornerRadius = shrink(this@BorderDrawer.center, radius),
                        style = clipShape
                    )
                }
            } else {
                drawRoundRect(brush = brush, cornerRadius = this@BorderDrawer.center)
            }
        }
    }
}

/** The corner radius made smaller by value on both axes, never below zero. */
private fun shrink(radius: CornerRadius, value: Float): CornerRadius =
    CornerRadius(kotlin.math.max(0f, radius.x - value), kotlin.math.max(0f, radius.y - value))
