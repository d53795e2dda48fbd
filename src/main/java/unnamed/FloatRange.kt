/*
 * Closed float interval whose equality treats every empty range as equal to every other empty
 * range, with all of them hashing to -1.
 */
package unnamed

class FloatRange(override val start: Float, override val endInclusive: Float) :
    ClosedFloatingPointRange<Float> {
    override fun lessThanOrEquals(a: Float, b: Float): Boolean = a <= b

    override fun contains(value: Float): Boolean = value >= start && value <= endInclusive

    /**
     * The negation makes a NaN bound count as empty, because any comparison with NaN is false.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)

    override fun equals(other: Any?): Boolean {
        return other is FloatRange &&
                if (isEmpty() && other.isEmpty())
                    true
                else
                    start == other.start && endInclusive == other.endInclusive
    }

    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()

    override fun toString(): String = "$start..$endInclusive"
}
