package unnamed

/**
 * Placeholder for an inline text element whose width and height are both the `0L` value of [u05]
 * and whose vertical alignment is invalid.
 */
class Placeholder {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Placeholder) return false

        // Every instance holds the same values, so any two Placeholders are equal when u05.a(0L,
        // 0L) holds.
        if (!u05.a(0L, 0L)) return false
        if (!u05.a(0L, 0L)) return false
        return true
    }

    override fun toString(): String {
        return "Placeholder(" +
                "width=${u05.f(0L)}, " +
                "height=${u05.f(0L)}, " +
                "placeholderVerticalAlign=${"Invalid"}" +
                ")"
    }

    /**
     * The same for every instance, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = u05.e(0L)
        result = 31 * result + u05.e(0L)
        result = 31 * result + 0.hashCode()
        return result
    }
}
