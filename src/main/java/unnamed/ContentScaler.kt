package unnamed

import kotlin.math.min

/**
 * A fun interface, so a lambda can serve as a scaler.
 */
fun interface ContentScaler {
    /**
     * Computes the scale factor, packed into a [Long], for placing content of [srcSize] into [dstSize].
     *
     * @param srcSize The size of the source content to scale.
     * @param dstSize The desired destination size for the content.
     * @return The packed horizontal and vertical scale factors.
     */
    fun computeScale(srcSize: Long, dstSize: Long): Long

    /**
     * Methods to create a [ContentScaler].
     */
    companion object ScaleStrategies {
        class FitScale : ContentScaler {
            override fun computeScale(
                srcSize: Long,
                dstSize: Long,
            ): Long {
                // The smaller of the two scales is applied to both axes, keeping the aspect ratio.
                val scale = min(
                    fillWidthScale(
                        srcSize,
                        dstSize,
                    ),
                    fillHeightScale(
                        srcSize,
                        dstSize,
                    ),
                )
                return scaleFactor(scale, scale)
            }
        }

        /**
         * Width and height scale independently, so the aspect ratio can change.
         */
        class FillScale : ContentScaler {
            override fun computeScale(
                srcSize: Long,
                dstSize: Long,
            ): Long =
                scaleFactor(
                    fillWidthScale(
                        srcSize,
                        dstSize,
                    ),
                    fillHeightScale(
                        srcSize,
                        dstSize,
                    ),
                )
        }

        /**
         * Like Fit, but it never enlarges content.
         */
        class InsideScale : ContentScaler {
            override fun computeScale(
                srcSize: Long,
                dstSize: Long,
            ): Long =
                if (widthOf(
                        srcSize,
                    ) <= widthOf(dstSize)
                    && heightOf(
                        srcSize,
                    ) <= heightOf(dstSize)
                ) {
                    // Content no larger than the destination on both axes keeps its own size.
                    scaleFactor(1.0f, 1.0f)
                } else {
                    // Content too large on either axis falls back to the Fit rule.
                    val scale = min(
                        fillWidthScale(srcSize, dstSize),
                        fillHeightScale(srcSize, dstSize),
                    )
                    scaleFactor(scale, scale)
                }
        }

        /**
         * Scales the content uniformly so that it fits within the destination size.
         */
        val Fit: ContentScaler = FitScale()

        /**
         * Scales the content uniformly down to fit within the destination size;
         * content that already fits keeps its size.
         */
        val Inside: ContentScaler = InsideScale()

        /**
         * Scales width and height independently so that the content fills the destination size.
         */
        val Fill: ContentScaler = FillScale()
    }
}

/** Width of a packed size: the float in its high 32 bits. */
private fun widthOf(size: Long): Float = Float.fromBits((size shr 32).toInt())

/** Height of a packed size: the float in its low 32 bits. */
private fun heightOf(size: Long): Float = Float.fromBits((size and 0xFFFFFFFFL).toInt())

/** Packs the horizontal scale into the high 32 bits and the vertical one into the low 32 bits. */
private fun scaleFactor(scaleX: Float, scaleY: Float): Long =
    (scaleX.toRawBits().toLong() shl 32) or (scaleY.toRawBits().toLong() and 0xFFFFFFFFL)

/** The scale that makes the source as wide as the destination. */
private fun fillWidthScale(srcSize: Long, dstSize: Long): Float = widthOf(dstSize) / widthOf(srcSize)

/** The scale that makes the source as tall as the destination. */
private fun fillHeightScale(srcSize: Long, dstSize: Long): Float = heightOf(dstSize) / heightOf(srcSize)
