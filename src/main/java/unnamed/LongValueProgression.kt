package unnamed

open class LongValueProgression(
    val first: Long,
    last: Long
) : Iterable<Long> {
    // Last element aligned to the step
    val last: Long = if (first < last) {
        // Adjusts only when first < last; otherwise last is kept as given.
        last - floorModulo(floorModulo(last, 1L) - floorModulo(first, 1L), 1L)
    } else {
        last
    }

    val step: Long = 1L

    final override fun iterator(): Iterator<Long> = LongProgression.fromClosedRange(first, last, step).iterator()
}

/** The non-negative remainder of [a] by [b], as the stdlib's progression helpers take it. */
private fun floorModulo(a: Long, b: Long): Long = a.mod(b)
