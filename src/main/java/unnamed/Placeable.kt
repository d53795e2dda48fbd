package unnamed

import androidx.compose.ui.unit.LayoutDirection

/**
 * Content with a measured size that a [PlacementScope] places through [placeAt].
 */
abstract class Placeable : ChunkWriter {

    /**
     * Width of [measuredSize] clamped to the width bounds held in [position].
     */
    @JvmField
    var measuredWidth = 0

    /**
     * Height of [measuredSize] clamped to the height bounds held in [position].
     */
    @JvmField
    var measuredHeight = 0

    /**
     * The packed measured size; the width is kept in the upper 32 bits.
     */
    @JvmField
    var measuredSize: Long = Sizes.pack(0, 0)

    /**
     * The packed bounds that the measured size is clamped to.
     */
    @JvmField
    var position: Long = Defaults.defaultPadding

    /**
     * Recomputes [measuredWidth] and [measuredHeight] from [measuredSize] and [position].
     */
    fun updateMeasuredBounds() {
        // The width sits in the upper 32 bits and is clamped to the width bounds. For example, a
        // measured width of 500 with bounds 0..300 gives 300.
        measuredWidth = CommonUtils.clamp((measuredSize shr 32).toInt(), PackedConstraints.minWidth(position), PackedConstraints.maxWidth(position))
        measuredHeight = CommonUtils.clamp(PackedSize.getHeight(measuredSize), PackedConstraints.minHeight(position), PackedConstraints.maxHeight(position))
    }

    /**
     * Stores a new measured size and updates the clamped bounds when it changed.
     */
    fun setMeasuredSize(size: Long) {
        // Skips the recompute when the size is unchanged. A new size always recomputes both
        // clamped values.
        if (!PackedSize.areEqual(measuredSize, size)) {
            measuredSize = size
            updateMeasuredBounds()
        }
    }

    /**
     * Stores new bounds and updates the clamped bounds when they changed.
     */
    fun setPosition(newPosition: Long) {
        // New bounds re-clamp the current measured size. Identical bounds leave everything as it
        // is.
        if (!PackedConstraints.areEqual(position, newPosition)) {
            position = newPosition
            updateMeasuredBounds()
        }
    }

    /**
     * Places this content at the packed [position] with the given [zIndex] and an
     * optional [layerBlock].
     */
    abstract fun placeAt(
        position: Long,
        zIndex: Float,
        layerBlock: (PropertySetter.() -> Unit)?
    )

    /**
     * Offset that centres the measured size inside [measuredWidth] and [measuredHeight].
     */
    val alignmentOffset: Long
        get() = Offsets.pack(
            (measuredWidth - (measuredSize shr 32).toInt()) / 2,
            (measuredHeight - PackedSize.getHeight(measuredSize)) / 2
        )

    /**
     * The height taken from [measuredSize].
     */
    val height: Int
        get() = PackedSize.getHeight(measuredSize)

    /**
     * The width taken from [measuredSize].
     */
    open val width: Int
        get() = (measuredSize shr 32).toInt()

    /**
     * Places children with their alignment offset added. Relative placement mirrors x against
     * parentWidth when the direction is not left-to-right.
     */
    abstract class PlacementScope {

        /**
         * The layout direction used for relative placement.
         */
        abstract val layoutDirection: LayoutDirection

        /**
         * The width of the parent, used to mirror relative placement.
         */
        abstract val parentWidth: Int

        /**
         * Scope that reports the values stored in [currentLayoutDirection] and [currentParentWidth].
         */
        companion object LtrPlacementScope : PlacementScope() {
            /**
             * Both values are set from outside before placing. With the defaults, Ltr and width 0,
             * relative placement never mirrors.
             */
            var currentParentWidth = 0
            var currentLayoutDirection = LayoutDirection.Ltr

            override val layoutDirection: LayoutDirection
                get() = currentLayoutDirection
            override val parentWidth: Int
                get() = currentParentWidth
        }

        /**
         * Places a [Placeable] at ([x], [y]) shifted by its alignment offset, without a layer block.
         */
        fun Placeable.place(
            x: Int,
            y: Int,
            zIndex: Float = 0f
        ) {
            // The alignment offset uses truncating division. For example, measured width 100
            // clamped to 80 gives -10, so x = 20 is placed at 10.
            val offset = Offsets.pack(x, y)
            val alignment = alignmentOffset
            placeAt(
                Offsets.pack((offset shr 32).toInt() + (alignment shr 32).toInt(), PackedOffset.getY(alignment) + PackedOffset.getY(offset)),
                zIndex,
                null
            )
        }

        /**
         * Places a [Placeable] with [layerBlock]; the x position is mirrored against
         * [parentWidth] unless the direction is left-to-right or the parent width is 0.
         */
        fun Placeable.placeRelativeFlipped(
            x: Int,
            y: Int,
            zIndex: Float = 0f,
            layerBlock: PropertySetter.() -> Unit = Defaults.emptyBlock
        ) = if (layoutDirection === LayoutDirection.Ltr || parentWidth == 0) {
            // With left-to-right direction or an unknown parent width of 0, x is used unmirrored.
            placeRelativeWithLayer(x, y, zIndex, layerBlock)
        } else {
            // Mirrors with the unclamped width. For example, parent 300, width 100 and x 20 give
            // 180.
            placeRelativeWithLayer(
                parentWidth - (measuredSize shr 32).toInt() - x,
                y,
                zIndex,
                layerBlock
            )
        }

        /**
         * Places a [Placeable] without a layer block; the x position is mirrored against
         * [parentWidth] unless the direction is left-to-right or the parent width is 0.
         */
        fun Placeable.placeRelative(
            x: Int,
            y: Int,
            zIndex: Float = 0f
        ) {
            val offset = Offsets.pack(x, y)
            if (layoutDirection === LayoutDirection.Ltr || parentWidth == 0) {
                val alignment = alignmentOffset
                placeAt(
                    Offsets.pack((offset shr 32).toInt() + (alignment shr 32).toInt(), PackedOffset.getY(alignment) + PackedOffset.getY(offset)),
                    zIndex,
                    null
                )
            } else {
                // Mirrors x with the unclamped width. For example, parent 300, width 100 and x 20
                // give 180; y is unchanged.
                val mirrored = Offsets.pack(parentWidth - (measuredSize shr 32).toInt() - (offset shr 32).toInt(), PackedOffset.getY(offset))
                val alignment = alignmentOffset
                placeAt(
                    Offsets.pack((mirrored shr 32).toInt() + (alignment shr 32).toInt(), PackedOffset.getY(alignment) + PackedOffset.getY(mirrored)),
                    zIndex,
                    null
                )
            }
        }

        /**
         * Places a [Placeable] at ([x], [y]) shifted by its alignment offset, with [layerBlock].
         */
        fun Placeable.placeRelativeWithLayer(
            x: Int,
            y: Int,
            zIndex: Float = 0f,
            layerBlock: PropertySetter.() -> Unit = Defaults.emptyBlock
        ) {
            // Same shift as place, but the layer block is passed through.
            val offset = Offsets.pack(x, y)
            val alignment = alignmentOffset
            placeAt(
                Offsets.pack((offset shr 32).toInt() + (alignment shr 32).toInt(), PackedOffset.getY(alignment) + PackedOffset.getY(offset)),
                zIndex,
                layerBlock
            )
        }

        /**
         * Places a [Placeable] at the packed [offset] shifted by its alignment offset, without a layer block.
         */
        fun Placeable.place(
            offset: Long,
            zIndex: Float = 0f
        ) {
            // The offset is already packed, with x in the upper 32 bits.
            val alignment = alignmentOffset
            placeAt(
                Offsets.pack((offset shr 32).toInt() + (alignment shr 32).toInt(), PackedOffset.getY(alignment) + PackedOffset.getY(offset)),
                zIndex,
                null
            )
        }
    }
}
