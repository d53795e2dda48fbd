/*
 * Stores a white point as xy chromaticity and converts it to XYZ with Y fixed at 1.
 */
package unnamed

class WhitePoint(
    val chromaX: Float,
    val chromaY: Float,
) {
    /**
     * For x 0.3127 and y 0.3290 this gives about (0.9505, 1, 1.0891); a y of zero makes X and Z
     * infinite or NaN.
     */
    fun toXyz(): FloatArray = floatArrayOf(
        chromaX / chromaY,
        1f,
        (1 - chromaX - chromaY) / chromaY
    )

    override fun toString(): String = "WhitePoint(x=$chromaX, y=$chromaY)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WhitePoint) return false
        if (chromaX != other.chromaX) return false
        if (chromaY != other.chromaY) return false
        return true
    }

    override fun hashCode(): Int {
        var result = 31 * chromaX.toBits()
        result += chromaY.toBits()
        return result
    }
}
