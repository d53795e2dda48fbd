/*
 * Single-component animation vector holding one mutable float; equality and hashing follow that
 * value.
 */
package unnamed

class FloatVector1D(var value: Float) : AnimationVector() {
    /**
     * Index 0 is the only real component; other indices read as 0f and writes to them are ignored.
     */
    override fun get(index: Int) = if (index == 0) value else 0f

    override val size: Int
        get() = 1

    override fun newVector(): AnimationVector = FloatVector1D(0f)

    override fun reset() {
        value = 0f
    }

    override fun set(index: Int, value: Float) {
        if (index == 0) this.value = value
    }

    override fun equals(other: Any?): Boolean = other is FloatVector1D && other.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "AnimationVector1D: value = $value"
}
