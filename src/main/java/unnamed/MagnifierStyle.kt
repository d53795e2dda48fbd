/*
 * Holds magnifier settings (size, corner radius, elevation, clipping, fish-eye) as an immutable
 * value with a flag recording whether they were given explicitly. Public code only reads the
 * companion instances: the internal constructor always marks a style specified, and the private
 * no-argument one builds the unspecified Default. Equality and hashing compare the float fields
 * wrapped as Dp, and toString prints TextDefault by name.
 */
package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Dp

class MagnifierStyle private constructor(
    val specified: Boolean,
    val size: Size,
    internal val cornerRadius: Float,
    internal val elevation: Float,
    val clippingEnabled: Boolean,
    val fishEyeEnabled: Boolean
) {
    internal constructor(
        size: Size,
        cornerRadius: Float,
        elevation: Float,
        clippingEnabled: Boolean,
        fishEyeEnabled: Boolean
    ) : this(
        specified = true,
        size = size,
        cornerRadius = cornerRadius,
        elevation = elevation,
        clippingEnabled = clippingEnabled,
        fishEyeEnabled = fishEyeEnabled
    )

    /**
     * NaN radius and elevation plus Size.Unspecified mark every measurement as unset; being
     * private, only Default is built this way.
     */
    private constructor() : this(
        specified = false,
        size = Size.Unspecified,
        cornerRadius = Float.NaN,
        elevation = Float.NaN,
        clippingEnabled = true,
        fishEyeEnabled = false
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MagnifierStyle) return false

        if (specified != other.specified) return false
        if (size != other.size) return false
        // Both equals and hashCode compare these floats through Dp, so equal styles always hash
        // alike.
        if (Dp(cornerRadius) != Dp(other.cornerRadius)) return false
        if (Dp(elevation) != Dp(other.elevation)) return false
        if (clippingEnabled != other.clippingEnabled) return false
        if (fishEyeEnabled != other.fishEyeEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = specified.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + Dp(cornerRadius).hashCode()
        result = 31 * result + Dp(elevation).hashCode()
        result = 31 * result + clippingEnabled.hashCode()
        result = 31 * result + fishEyeEnabled.hashCode()
        return result
    }

    override fun toString(): String {
        // Relies on equals above. Default differs from TextDefault only in specified, which the
        // long form omits, so Default prints its unset values in full.
        return if (this == TextDefault) "MagnifierStyle.TextDefault"
        else "MagnifierStyle(" +
            "size=$size, " +
            "cornerRadius=${Dp(cornerRadius)}, " +
            "elevation=${Dp(elevation)}, " +
            "clippingEnabled=$clippingEnabled, " +
            "fishEyeEnabled=$fishEyeEnabled)"
    }

    companion object {
        /**
         * Style with unspecified size, corner radius and elevation.
         */
        val Default: MagnifierStyle = MagnifierStyle()

        /**
         * Default values when used by framework text selection to provide the magnifier.
         */
        val TextDefault =
            MagnifierStyle(
                Default.size,
                Default.cornerRadius,
                Default.elevation,
                Default.clippingEnabled,
                fishEyeEnabled = false
            )
    }
}
