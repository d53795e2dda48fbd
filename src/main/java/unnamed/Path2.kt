package unnamed

/**
 * The r-prefixed methods take offsets from the current point (dx, dy), and the others take
 * absolute coordinates.
 */
interface Path2 {
    fun moveTo(x: Float, y: Float)

    /**
     * The first two points are control points, and the third is where the curve ends.
     */
    fun cubicTo(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        x3: Float,
        y3: Float
    )

    fun lineTo(x: Float, y: Float)

    fun close()

    fun isConvex(): Boolean

    fun op(
        path1: Path2,
        path2: Path2,
        op: Int
    ): Boolean

    fun rMoveTo(x: Float, y: Float)

    fun rCubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float)

    fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float)

    fun rQuadTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float)

    val isEmpty: Boolean

    fun setGenerationId(generationId: Long)

    fun addPath(path: Path2?)

    fun rLineTo(dx: Float, dy: Float)

    fun rewind()
}
