package unnamed

class BorderStroke(val width: Float, val brush: Brush) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BorderStroke) return false

        // Widths are compared through nu0.a rather than plain float equality.
        if (!nu0.a(width, other.width)) return false
        if (brush != other.brush) return false

        return true
    }

    override fun hashCode(): Int {
        // The width bits are combined with the brush hash using the 31 multiplier.
        var result = width.toBits()
        result = 31 * result + brush.hashCode()
        return result
    }

    override fun toString(): String {
        return "BorderStroke(width=${nu0.b(width)}, brush=$brush)"
    }
}
