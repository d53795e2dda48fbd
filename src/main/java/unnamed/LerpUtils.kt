/*
 * Interpolates packed text units. When both units are specified, they must share a type, and the
 * value is blended linearly while keeping a's type. Otherwise the result switches discretely from
 * a to b at the halfway point. The object also holds shared color and size constants.
 */
package unnamed

object LerpUtils {
    @JvmField
    val NONE = 0
    @JvmField
    val colorA = Color2.Unspecified
    @JvmField
    val colorB = Color2.Black
    @JvmField
    val fontSize14 = 14.textUnit
    @JvmField
    val unspecifiedUnit = 0.textUnit

    @JvmStatic
    fun lerpUnit(a: Long, b: Long, fraction: Float): Long {
        if (!a.isUnspecifiedUnit() && !b.isUnspecifiedUnit()) {
            require(!a.isUnspecifiedUnit() && !b.isUnspecifiedUnit()) { "Cannot perform operation for Unspecified type." }
            require(PackedTextUnit(a).type == PackedTextUnit(b).type) {
                "Cannot perform operation for ${PackedTextUnit(a).type} and ${PackedTextUnit(b).type}"
            }
            return packTextUnit(PackedTextUnit(a).rawType, lerp(PackedTextUnit(a).value, PackedTextUnit(b).value, fraction))
        }
        return lerpDiscrete(PackedTextUnit(a), PackedTextUnit(b), fraction).packed
    }

    @JvmStatic
    fun <T> lerpDiscrete(a: T, b: T, fraction: Float): T {
        // A fraction of 0.49 gives a, and 0.5 gives b.
        return if (fraction < 0.5f) a else b
    }
}
