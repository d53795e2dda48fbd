/*
 * Paints a text layout result onto a canvas, clipping to the layout's bounds when the text
 * overflows and its overflow mode is not Visible. It also serves as a ValueSupplier that reads its
 * value from FlagSource after touching SupplierRegistry.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

object ContentPainter : ValueSupplier {
    @JvmStatic
    fun alignmentLineModifier(
        alignmentLine: AlignmentLine,
        horizontal: Dp = Dp.Unspecified,
        vertical: Dp = Dp.Unspecified
    ): Modifier = AlignmentLineOffset(alignmentLine, horizontal, vertical)

    @JvmStatic
    fun drawContent(canvas: Canvas, info: TextLayoutResult) {
        val size = info.size
        val multiParagraph = info.multiParagraph
        // Compares the laid-out box with the paragraph's own width: a box 100 px wide holding a
        // paragraph 120 px wide overflows.
        val overflowsWidth = size.width < multiParagraph.width
        // Counts as overflowing when the max-lines limit cut lines off, even if the measured
        // height still fits.
        val overflowsHeight = multiParagraph.didExceedMaxLines || size.height < multiParagraph.height
        // text that does not fit is clipped to the layout bounds
        val shouldClip = (overflowsWidth || overflowsHeight) && info.layoutInput.overflow != TextOverflow.Visible
        if (shouldClip) {
            val bounds = Rect(
                Offset.Zero,
                Size(info.size.width.toFloat(), info.size.height.toFloat())
            )
            // Saves only when clipping, so the restore in finally checks the same flag; this keeps
            // saves and restores paired even if painting throws.
            canvas.save()
            canvas.clipRect(bounds, ClipOp.Intersect)
        }
        try {
            val style = info.layoutInput.style
            val brush = style.brush
            // A brush in the style wins over the color, and only the brush path passes the style's
            // alpha.
            if (brush != null) {
                info.multiParagraph.paint(canvas, brush, style.alpha, style.shadow, style.textDecoration)
            } else {
                info.multiParagraph.paint(canvas, style.color, style.shadow, style.textDecoration)
            }
        } finally {
            if (shouldClip) canvas.restore()
        }
    }

    override fun get(): Any? {
        // initializes the registry before the flag is read
        SupplierRegistry.current
        return FlagSource.instance.provider().value()
    }
}
