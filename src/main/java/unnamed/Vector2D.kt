/*
 * Two-component animation vector kept in mutable fields, where index 0 is v1 and index 1 is v2.
 */
package unnamed

/**
 * 2D [AnimationVector] implementation.
 */
class Vector2D(var v1: Float, var v2: Float) : AnimationVector() {
    /**
     * Any index other than 0 or 1 reads as 0.0f instead of throwing.
     */
    override fun get(i: Int): Float =
        when (i) {
            0 -> this.v1
            1 -> this.v2
            else -> 0.0f
        }

    override fun reset() {
        this.v1 = 0.0f
        this.v2 = 0.0f
    }

    /**
     * Writes to indices outside 0..1 are ignored.
     */
    override fun set(i: Int, value: Float) {
        if (i == 0) {
            this.v1 = value
        } else if (i == 1) {
            this.v2 = value
        }
    }

    override fun getSize(): Int = 2

    /**
     * Returns a new instance, so callers can change it without touching this vector.
     */
    override fun newZeroVector(): AnimationVector = Vector2D(0.0f, 0.0f)

    /**
     * Equal only to another Vector2D whose v1 and v2 both match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Vector2D) {
            return false
        } else {
            return other.v1 == this.v1 && other.v2 == this.v2
        }
    }

    override fun hashCode(): Int {
        val start = this.v1.hashCode() * 31
        return this.v2.hashCode() + start
    }

    override fun toString(): String = "AnimationVector2D: v1 = ${this.v1}, v2 = ${this.v2}"
}
