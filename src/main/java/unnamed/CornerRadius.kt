/*
 * Packs a corner's x and y radii into one Long as float bit patterns, with x in the high 32 bits
 * and y in the low 32.
 */
package unnamed

@JvmInline
value class CornerRadius internal constructor(val packedValue: Long) {

    val x: Float
        get() = Float.fromBits((packedValue shr 32).toInt())

    val y: Float
        get() = Float.fromBits((packedValue and 0xFFFFFFFF).toInt())

    /**
     * Equal radii print as circular with one value; otherwise both values print as elliptical.
     */
    override fun toString(): String =
        if (x == y)
            "CornerRadius.circular(${formatFloat(x)})"
        else
            "CornerRadius.elliptical(${formatFloat(x)}, ${formatFloat(y)})"

    companion object {
        val zero = ViewBindingFactory.cornerRadius(0f, 0f)
    }
}
