/*
 * Value holder for a progress range whose equality, hash and string form cover current, range and
 * steps.
 */
package unnamed

class ProgressBarRangeInfo(
    val range: ClosedFloatingPointRange<Float>
) {
    /**
     * current and steps are fixed at 0, so two instances are equal exactly when their ranges are
     * equal.
     */
    val current: Float = 0f
    val steps: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressBarRangeInfo) return false
        if (current != other.current) return false
        if (range != other.range) return false
        return steps == other.steps
    }

    override fun hashCode(): Int {
        var result = current.hashCode()
        result = 31 * result + range.hashCode()
        result = 31 * result + steps
        return result
    }

    override fun toString(): String {
        return "ProgressBarRangeInfo(current=$current, range=$range, steps=$steps)"
    }

    companion object {
        val ZERO = ProgressBarRangeInfo(0f..0f)
    }
}
