/*
 * Declares a measurer that computes a size from width and height constraints, together with shared
 * size constants and two single-method mappers, one giving an offset for an index and one mapping
 * an index to another.
 */
package unnamed

interface SizeMeasurer {
    fun computeSize(widthConstraint: Long, heightConstraint: Long, unused: MeasureContext): Long
    /**
     * Unset values use -1, zero values use 0, and fillHeight uses 1.
     */
    object SizeConstants {
        val unsetSize = SizeValue(-1f, -1f)
        val zeroSize = SizeValue(0f, 0f)
        val unsetWidth = SizeValue.Width(-1f)
        val zeroWidth = SizeValue.Width(0f)
        val unsetHeight = SizeValue.Height(-1f)
        val zeroHeight = SizeValue.Height(0f)
        val fillHeight = SizeValue.Height(1f)
    }

    fun interface OffsetMapper {
        fun computeOffset(index: Int, unsetHeight: MeasureContext): Int
    }

    fun interface IndexMapper {
        fun computeIndex(insetStartIndex: Int): Int
    }

    companion object {
        const val startValue = 0
    }
}
