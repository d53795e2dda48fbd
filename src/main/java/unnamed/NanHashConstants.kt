package unnamed

object NanHashConstants {
    @JvmField
    val ZERO = 0

    @JvmField
    val NAN_HASH = MatrixExtensions.packFloats(Float.NaN, Float.NaN)
}
