package unnamed

/**
 * Describes a rounded rectangle.
 *
 * @property left The minimum x-coordinate of the rectangle
 * @property top The minimum y-coordinate of the rectangle
 * @property right The maximum x-coordinate of the rectangle
 * @property bottom The maximum y-coordinate of the rectangle
 * @property topLeftRadius The top-left corner radius
 * @property topRightRadius The top-right corner radius
 * @property bottomRightRadius The bottom-right corner radius
 * @property bottomLeftRadius The bottom-left corner radius
 */
data class RoundRect(
    val left: Float,

    val top: Float,

    val right: Float,

    val bottom: Float,

    val topLeftRadius: CornerRadius,

    val topRightRadius: CornerRadius,

    val bottomRightRadius: CornerRadius,

    val bottomLeftRadius: CornerRadius
) {
    /**
     * Overrides the data class toString so that uniform corners print in a short form.
     */
    override fun toString(): String {
        val topLeft = topLeftRadius
        val topRight = topRightRadius
        val bottomRight = bottomRightRadius
        val bottomLeft = bottomLeftRadius
        // Edges are formatted through uw3.N; the long form prints corners with
        // CornerRadius.toString.
        val rect = "${uw3.N(left)}, ${uw3.N(top)}, ${uw3.N(right)}, ${uw3.N(bottom)}"
        // The short form is used only when all four corners are equal; otherwise every corner is
        // listed.
        if (topLeft == topRight && topRight == bottomRight && bottomRight == bottomLeft) {
            // Circular corners print a single radius, while elliptical ones print x and y
            // separately.
            if (topLeft.x == topLeft.y) {
                return "RoundRect(rect=$rect, radius=${uw3.N(topLeft.x)})"
            }
            return "RoundRect(rect=$rect, x=${uw3.N(topLeft.x)}, y=${uw3.N(topLeft.y)})"
        }
        return "RoundRect(rect=$rect, topLeft=$topLeft, topRight=$topRight, " +
            "bottomRight=$bottomRight, bottomLeft=$bottomLeft)"
    }

    companion object {
        init {
            // Built once when the class is initialized; the result is not kept.
            jk2.a(0.0f, 0.0f, 0.0f, 0.0f, CornerRadius.Zero)
        }
    }
}
