/*
 * An animation spec holding two floats and an optional value. It vectorizes into a
 * VectorizedFloatPairSpec, converting the value with the given converter; a null value stays null.
 */
package unnamed

class FloatPairElement<T>(
    val x: Float = 1f,
    val y: Float = 1500f,
    val value: T? = null
) : DerivedAnimationSpec<T> {

    override fun <V : AnimationVector> vectorize(converter: TwoWayConverter<T, V>) =
        VectorizedFloatPairSpec<V>(
            x,
            y,
            value?.let { converter.convertToVector(it) }
        )

    /**
     * Compares x, y and value, the same fields that hashCode combines.
     */
    override fun equals(other: Any?) =
        other is FloatPairElement<*> &&
                other.x == x &&
                other.y == y && other.value == value

    override fun hashCode(): Int {
        val hash = HashCodes.combineFloat(x, (value?.hashCode() ?: 0) * 31, 31)
        return y.toBits() + hash
    }
}
