/*
 * Holds four margin sizes with field-by-field equality, so two instances with the same start, top,
 * end and bottom compare equal and hash alike.
 */
package unnamed

import androidx.compose.ui.unit.Dp

internal class ConstrainScopeMargin(
    override val start: Dp,
    override val top: Dp,
    override val end: Dp,
    override val bottom: Dp,
) : ConstraintMargins {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Only another ConstrainScopeMargin can be equal; another ConstraintMargins type with the
        // same values is not.
        if (other !is ConstrainScopeMargin) return false

        if (start != other.start) return false
        if (top != other.top) return false
        if (end != other.end) return false
        if (bottom != other.bottom) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the hashes with the multiplier 31 in declaration order, over the same fields
        // that equals compares.
        var result = start.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + bottom.hashCode()
        return result
    }

    override fun toString(): String {
        return "ConstrainScopeMarginImpl(" +
                "start=$start, " +
                "top=$top, " +
                "end=$end, " +
                "bottom=$bottom)"
    }

}
