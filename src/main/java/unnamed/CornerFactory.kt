/*
 * Builds corner shapes in two ways: one size on all four corners, or the given sizes in the first
 * two positions with zero in the last two.
 */
package unnamed

object CornerFactory {

    init {
        CornerSizes.prepare()
    }

    fun uniformCorners(radius: Float): CornerShape {
        val corner = CornerSizes.of(radius)
        return CornerShape(corner, corner, corner, corner)
    }

    fun cornerRadiiFromTwo(topStart: Float, topEnd: Float): CornerShape {
        return CornerShape(
            FixedCornerSize(topStart),
            FixedCornerSize(topEnd),
            FixedCornerSize(0f),
            FixedCornerSize(0f),
        )
    }

}
