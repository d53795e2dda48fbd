package unnamed

object NumberUtils {
    /** Whether the number has no fraction, so it can show without one (150.0 shows as "150"). */
    fun isInteger(value: Double): Boolean = !value.isInfinite() && value == Math.floor(value)
}
