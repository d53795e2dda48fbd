package unnamed

/**
 * Sizes, pivots and positions are passed as packed Long values.
 */
interface GraphicsLayerImpl {
    fun reset()

    fun setSize(size: Long): Unit

    fun setProperties(
        scaleX: Float,
        scaleY: Float,
        alpha: Float,
        translationX: Float,
        translationY: Float,
        elevation: Float,
        rotationZ: Float,
        rotationX: Float,
        rotationY: Float,
        cameraDistance: Float,
        pivotX: Long,
        shape: TextLayoutFactory?,
        clip: Boolean,
        ambientShadowColor: Long,
        spotShadowColor: Long,
        compositingStrategy: CompositingMode,
        density: DensityConverter,
    ): Unit

    /**
     * onComplete may be null when the caller needs no completion signal.
     */
    fun record(
        draw: (DrawCanvas) -> Unit,
        onComplete: (() -> Unit)?,
    )

    fun drawTo(canvas: DrawCanvas)

    fun isInside(pos: Long): Boolean

    fun setPivot(pivot: Long)

    fun clip(targetBounds: MutableBounds, clipToBounds: Boolean)

    /**
     * Positions are packed Long values; inverse picks the direction of the mapping.
     */
    fun transform(localPosition: Long, inverse: Boolean): Long

    fun invalidate(): Unit

    fun close(): Unit
}
