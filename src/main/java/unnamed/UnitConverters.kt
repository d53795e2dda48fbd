/*
 * Converts between density-independent units and pixels through a DensityConverter, passing
 * UNSPECIFIED sizes through unchanged instead of converting them.
 */
package unnamed

import kotlin.math.roundToInt

object UnitConverters {

    fun roundToPx(converter: DensityConverter, value: Float): Int {
        val px = converter.toPx(value)
        // Infinite results, positive or negative, map to Int.MAX_VALUE; a NaN would make
        // roundToInt throw.
        return if (px.isInfinite()) Int.MAX_VALUE else px.roundToInt()
    }

    fun toDpSize(converter: DensityConverter, size: Long): Long {
        return if (size != PxSize.UNSPECIFIED) {
            dpSizeOf(
                converter.toDp(PxSize.width(size)),
                converter.toDp(PxSize.height(size))
            )
        } else {
            DpSizeValue.UNSPECIFIED
        }
    }

    fun spToPx(converter: DensityConverter, value: Long): Float {
        // 0x1_0000_0000 is the unit type of Sp values
        check(UnitTypes.equal(UnitValues.type(value), 4294967296L)) { "Only Sp can convert to Px" }
        // Example: density 2, fontScale 1.5 and 10 sp give 2 * (1.5 * 10) = 30 px.
        return converter.density * (converter.fontScale * UnitValues.value(value))
    }

    fun toPxSize(converter: DensityConverter, size: Long): Long {
        return if (size != DpSizeValue.UNSPECIFIED) {
            pxSizeOf(
                converter.toPx(DpSizeValue.width(size)),
                converter.toPx(DpSizeValue.height(size))
            )
        } else {
            PxSize.UNSPECIFIED
        }
    }
}
