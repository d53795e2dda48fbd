/*
 * Holds two symbols, a ComplexColorCompat-to-Brush conversion, a zza override and a saturating
 * delay conversion.
 */
package unnamed

object BrushFactory : s56 {
    @JvmField
    val REMOVED_TASK = Symbol("REMOVED_TASK")

    @JvmField
    val CLOSED_EMPTY = Symbol("CLOSED_EMPTY")

    @JvmStatic
    fun ComplexColorCompat.createBrush(): Brush? {
        // Returns null unless e() holds; otherwise uses du of a, or a SolidColor of c when a is
        // null.
        if (!this.e()) {
            return null
        }
        return this.a?.let { du(it) } ?: SolidColor(Color(this.c))
    }

    override fun zza(): Any? {
        y56.c
        return xm6.b.zza().s()
    }

    /**
     * Converts a delay in milliseconds to nanoseconds, saturating at [Long.MAX_VALUE].
     */
    @JvmStatic
    fun delayToNanos(timeMillis: Long): Long {
        // Non-positive gives 0 and 5 gives 5000000; 9223372036854 or more saturates, since a
        // million times 9223372036855 overflows Long.
        return if (timeMillis > 0L) {
            if (timeMillis >= 9223372036854L) Long.MAX_VALUE else 1000000L * timeMillis
        } else 0L
    }
}
