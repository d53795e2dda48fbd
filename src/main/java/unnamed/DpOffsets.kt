/*
 * Returns half the distance of an offset packed from the size's width and height, plus 10 dp in
 * pixels when addDensity is set.
 */
package unnamed

object DpOffsets {

    const val DEFAULT_SIZE_DP = 10f

    fun calculateOffsetDp(
        density: DensityConverter,
        addDensity: Boolean,
        size: Long
    ): Float {
        val badgeWidth = PackedOffset.distance(OffsetPacking.pack(PackedSize.width(size), PackedSize.height(size)))

        val offset = badgeWidth / 2
        return if (addDensity) {
            // The cast throws ClassCastException if the converter is not a DensityScope.
            offset + (density as DensityScope).toPx(DEFAULT_SIZE_DP)
        } else offset
    }

}
