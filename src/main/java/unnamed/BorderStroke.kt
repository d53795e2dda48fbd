/*
 * Holds a border width and brush as a value. Two strokes are equal when their widths match as Dp
 * and their brushes are equal, and hashCode mixes the width's raw float bits with the brush hash.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp

class BorderStroke(val width: Float, val brush: Brush) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BorderStroke) return false

        // Widths are compared as Dp rather than with plain float equality.
        if (Dp(width) != Dp(other.width)) return false
        if (brush != other.brush) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.toBits()
        result = 31 * result + brush.hashCode()
        return result
    }

    override fun toString(): String {
        return "BorderStroke(width=${Dp(width)}, brush=$brush)"
    }
}
