package unnamed

/**
 * Positions, sizes, corner radii and colors are each passed as one Long, not as pairs of floats.
 * Pass them in the same form as size and center. Alpha is expected from 0.0f to 1.0f, and a null
 * colorFilter means no filter. Rectangles, lines, paths and rounded rectangles are painted with a
 * brush, while ovals, circles and arcs take a color value instead. Every shape except drawLine
 * takes a style that picks filling or stroking. drawLine sets its own strokeWidth, cap and
 * optional pathEffect, so it has no style parameter. drawImageRect is the only call that takes
 * filterQuality, which matters once the source and destination sizes differ and the image is
 * scaled.
 */
interface DrawScope : DensityConverter {
    /**
     * Layout direction of the area being drawn in
     */
    val layoutDirection: kd2

    /**
     * Context of the current drawing operations
     */
    val drawContext: zv0

    /**
     * Size of the current drawing area
     */
    val size: Long

    /**
     * Center of the current drawing area
     */
    val center: Long

    /**
     * Draws a rectangle with the given [brush].
     *
     * @param brush the brush to paint the rectangle with
     * @param topLeft offset of the top left corner of the rectangle from the drawing origin
     * @param size the size of the rectangle to draw
     * @param alpha opacity from 0.0f to 1.0f
     * @param style whether the rectangle is filled or stroked
     * @param colorFilter color filter to apply to the [brush], if any
     * @param blendMode blending algorithm to apply
     */
    fun drawRect(
        brush: cu,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: ji2,
        colorFilter: m70?,
        blendMode: Int
    )


    /**
     * Draws the given [image] at the given [topLeft] offset.
     *
     * @param image the image to draw
     * @param topLeft offset of the top left corner of the image from the drawing origin
     * @param alpha opacity from 0.0f to 1.0f
     * @param style whether the image is filled or stroked
     * @param colorFilter color filter to apply to the [image], if any
     * @param blendMode blending algorithm to apply
     */
    fun drawImage(
        image: d02,
        topLeft: Long,
        alpha: Float,
        style: ji2,
        colorFilter: m70?,
        blendMode: Int
    )

    /**
     * Draws the part of [image] given by [srcOffset] and [srcSize] into the destination
     * area given by [dstOffset] and [dstSize].
     *
     * @param image the image to draw
     * @param srcOffset offset in pixels from the top left corner of the source image
     * @param srcSize size of the part of the source image to draw
     * @param dstOffset destination offset in pixels
     * @param dstSize destination size in pixels
     * @param alpha opacity from 0.0f to 1.0f
     * @param style whether the image is filled or stroked
     * @param colorFilter color filter to apply to the [image], if any
     * @param blendMode blending algorithm to apply
     * @param filterQuality sampling algorithm used when the image is scaled
     */
    fun drawImageRect(
        image: d02,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        alpha: Float,
        style: ji2,
        colorFilter: m70?,
        blendMode: Int,
        filterQuality: Int
    )

    /**
     * Draws a line from [start] to [end] with the given [brush].
     *
     * @param brush the brush to paint the line with
     * @param start start of the line relative to the drawing origin
     * @param end end of the line relative to the drawing origin
     * @param strokeWidth stroke width in pixels
     * @param cap treatment applied to the ends of the line
     * @param pathEffect optional effect to apply to the stroke
     * @param alpha opacity from 0.0f to 1.0f
     * @param colorFilter color filter to apply to the [brush], if any
     * @param blendMode blending algorithm to apply
     */
    fun drawLine(
        brush: cu,
        start: Long,
        end: Long,
        strokeWidth: Float,
        cap: Int,
        pathEffect: t8?,
        alpha: Float,
        colorFilter: m70?,
        blendMode: Int
    )

    /**
     * Draws an oval bounded by the given rectangle.
     *
     * @param color color to draw the oval with
     * @param topLeft offset of the top left corner of the bounds from the drawing origin
     * @param size size of the bounds in pixels
     * @param alpha opacity from 0.0f to 1.0f
     * @param style whether the oval is filled or stroked
     * @param colorFilter color filter to apply to the [color], if any
     * @param blendMode blending algorithm to apply
     */
    fun drawOval(
        color: Long,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: ji2,
        colorFilter: m70?,
        blendMode: Int
    )

    /**
     * Draws a circle at [center] with the given [radius] and [color].
     *
     * @param color color to draw the circle with
     * @param radius radius of the circle in pixels
     * @param center center of the circle relative to the drawing origin
     * @param alpha opacity from 0.0f to 1.0f
     * @param style whether the circle is filled or stroked
     * @param colorFilter color filter to apply to the [color], if any
     * @param blendMode blending algorithm to apply
     */
    fun drawCircle(
        color: Long,
        radius: Float,
        center: Long,
        alpha: Float,
        style: ji2,
        colorFilter: m70?,
        blendMode: Int
    )

    /**
     * Draws an arc inside the given rectangle from [startAngle] over [sweepAngle] degrees.
     *
     * @param color color to draw the arc with
     * @param startAngle starting angle in degrees
     * @param sweepAngle size of the arc in degrees
     * @param topLeft offset of the top left corner of the bounds from the drawing origin
     * @param size size of the bounds in pixels
     * @param alpha opacity from 0.0f to 1.0f
     * @param style whether the arc is filled or stroked
     * @param colorFilter color filter to apply to the [color], if any
     * @param blendMode blending algorithm to apply
     */
    fun drawArc(
        color: Long,
        startAngle: Float,
        sweepAngle: Float,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: ji2,
        colorFilter: m70?,
        blendMode: Int
    )

    /**
     * Draws the given [path] with the given [brush].
     *
     * @param path the path to draw
     * @param brush the brush to fill or stroke the path with
     * @param alpha opacity from 0.0f to 1.0f
     * @param style whether the path is filled or stroked
     * @param colorFilter color filter to apply to the [brush], if any
     * @param blendMode blending algorithm to apply
     */
    fun drawPath(
        path: Path2,
        brush: cu,
        alpha: Float,
        style: ji2,
        colorFilter: m70?,
        blendMode: Int
    )

    /**
     * Draws a rectangle with rounded corners with the given [brush].
     *
     * @param brush the brush to paint the rectangle with
     * @param topLeft offset of the top left corner of the rectangle from the drawing origin
     * @param size size of the rectangle to draw
     * @param cornerRadius radius of the corners of the rectangle
     * @param alpha opacity from 0.0f to 1.0f
     * @param style whether the rectangle is filled or stroked
     * @param colorFilter color filter to apply to the [brush], if any
     * @param blendMode blending algorithm to apply
     */
    fun drawRoundRect(
        brush: cu,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        alpha: Float,
        style: ji2,
        colorFilter: m70?,
        blendMode: Int
    )

    /**
     * blendMode and filterQuality are plain Int codes rather than typed values, so only these
     * constants tie a number to a meaning.
     */
    companion object {
        // Pass this when no specific blending is wanted.
        const val DefaultBlendMode: Int = 0
    }
}
