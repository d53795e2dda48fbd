/*
 * Base for indication drawers that paint a circle whose alpha follows the animated value of an
 * overlay state. Subclasses handle interactions and call drawBorder while drawing.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope

internal abstract class BorderDrawable(
    enabled: Boolean,
    alphaState: ValueState<IndicationAlpha>
) : IndicationDrawer {
    protected val borderState = OverlayState(enabled, alphaState)

    protected fun drawBorder(draw: DrawScope, width: Dp, color: Color) {
        with(draw) {
            // A NaN width falls back to indicationRadius for the current size instead of a
            // dp-to-px conversion.
            val borderWidth =
                if (width.value.isNaN()) indicationRadius(borderState.enabled, size) else width.toPx()
            val alpha = borderState.offsetAnimatable.value
            // The negated test also skips drawing when alpha is NaN, not only when it is zero or
            // negative.
            if (!(alpha > 0f)) return
            val brushColor = color.copy(alpha = alpha)
            // Enabled borders are clipped to the draw bounds, while disabled ones are drawn
            // without clipping.
            if (borderState.enabled) {
                clipRect {
                    drawCircle(brushColor, borderWidth)
                }
            } else {
                drawCircle(brushColor, borderWidth)
            }
        }
    }

    abstract fun handleInteractions(interaction: LongValue, scope: CoroutineScope)
    abstract fun handleInteraction(interaction: LongValue)
}
