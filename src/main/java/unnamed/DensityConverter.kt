/*
 * Declares conversions among dp, sp and pixel values, and exposes the display density and font
 * scale those conversions use.
 */
package unnamed

interface DensityConverter {

    fun toDpFromInt(integer: Int): Float

    fun toPxFromSp(sp: Long): Float

    fun roundToPx(float: Float): Int

    fun toSize(dpSize: Long): Long

    fun toPx(float: Float): Float
    fun toDp(float: Float): Float

    fun getDensity(): Float
    fun getFontScale(): Float
    fun toDpSize(size: Long): Long

}
