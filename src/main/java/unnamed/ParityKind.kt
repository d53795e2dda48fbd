/*
 * Wraps an Int as a parity kind: 0 prints NonZero, 1 prints EvenOdd, and any other value prints
 * Unknown.
 */
package unnamed

@JvmInline
value class ParityKind(val value: Int) {
    override fun toString(): String =
        when(this) {
            NonZero -> "NonZero"
            EvenOdd -> "EvenOdd"
            else -> "Unknown"
        }

    companion object {
        val NonZero = ParityKind(0)
        val EvenOdd = ParityKind(1)
    }
}
