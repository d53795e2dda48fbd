package unnamed

/**
 * A shadow made of a color, an offset and a blur radius.
 *
 * @param color Color of the [Shadow].
 * @param offset Offset of the [Shadow].
 * @param blurRadius Blur radius of the [Shadow].
 */
class Shadow(
    @JvmField val color: Long = q3.c(0xFF000000),
    @JvmField val offset: Long = x73.c,
    @JvmField val blurRadius: Float = 0.0f,
) {
    /**
     * None equals any Shadow built from the defaults.
     */
    companion object {
        /**
         * A shadow built from the default values.
         */
        @JvmField
        val None = Shadow()
    }

    /**
     * color and offset are packed Longs compared through l70.c and x73.b. blurRadius uses float
     * equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Shadow) return false

        if (!l70.c(color, other.color)) return false
        if (!x73.b(offset, other.offset)) return false
        if (blurRadius != other.blurRadius) return false

        return true
    }

    /**
     * Combines the same three fields that equals compares, multiplying by 31 at each step.
     */
    override fun hashCode(): Int {
        var result = l70.i(color)
        result = 31 * result + x73.f(offset)
        result = 31 * result + blurRadius.hashCode()
        return result
    }

    override fun toString(): String {
        return "Shadow(color=${l70.j(color)}, " +
                "offset=${x73.j(offset)}, " +
                "blurRadius=$blurRadius)"
    }
}
