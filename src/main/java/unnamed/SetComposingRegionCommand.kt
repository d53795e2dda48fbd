package unnamed

/**
 * Sets the composing region in a text buffer.
 *
 * @param start start index of the new composing region.
 * @param end end index of the new composing region.
 */
class SetComposingRegionCommand(@JvmField val start: Int, @JvmField val end: Int) : m01 {
    override fun b(buffer: r01) {
        // buffer.a() runs first whenever buffer.f() is true, so equal clamped ends leave the
        // buffer as a() left it.
        if (buffer.f()) {
            buffer.a()
        }
        // Both ends are clamped to 0..buffer.e(). With e() = 5, (-2, 9) becomes (0, 5).
        val clampedStart = start.coerceIn(0, buffer.e())
        val clampedEnd = end.coerceIn(0, buffer.e())

        if (clampedStart != clampedEnd) {
            // Reversed bounds are swapped, so (4, 1) sets the region 1..4.
            if (clampedStart < clampedEnd) {
                buffer.h(clampedStart, clampedEnd)
            } else {
                buffer.h(clampedEnd, clampedStart)
            }
        }
    }

    override fun a(): String {
        return toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SetComposingRegionCommand) return false

        if (start != other.start) return false
        if (end != other.end) return false

        return true
    }

    override fun hashCode(): Int {
        var result = start
        result = 31 * result + end
        return result
    }

    override fun toString(): String {
        return "SetComposingRegionCommand(start=$start, end=$end)"
    }
}
