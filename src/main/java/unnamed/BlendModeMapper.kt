/*
 * Translates small integer indices into Android blend modes, either the newer BlendMode enum or
 * the older PorterDuff.Mode enum. The two functions are independent; they share only the rule that
 * unknown indices fall back to source-over.
 */
package unnamed

import android.graphics.BlendMode
import android.graphics.PorterDuff

internal object BlendModeMapper {
    /**
     * Covers indices 0 through 28. Any other value, including a negative one, yields SRC_OVER
     * rather than failing.
     */
    fun toBlendMode(index: Int): BlendMode {
        return when (index) {
            0 -> BlendMode.CLEAR
            1 -> BlendMode.SRC
            2 -> BlendMode.DST
            3 -> BlendMode.SRC_OVER
            4 -> BlendMode.DST_OVER
            5 -> BlendMode.SRC_IN
            6 -> BlendMode.DST_IN
            7 -> BlendMode.SRC_OUT
            8 -> BlendMode.DST_OUT
            9 -> BlendMode.SRC_ATOP
            10 -> BlendMode.DST_ATOP
            11 -> BlendMode.XOR
            // From index 12 the tables diverge: here 12 and 13 give PLUS and MODULATE, while
            // toPorterDuffMode gives ADD and MULTIPLY for the same indices.
            12 -> BlendMode.PLUS
            13 -> BlendMode.MODULATE
            14 -> BlendMode.SCREEN
            15 -> BlendMode.OVERLAY
            16 -> BlendMode.DARKEN
            17 -> BlendMode.LIGHTEN
            18 -> BlendMode.COLOR_DODGE
            19 -> BlendMode.COLOR_BURN
            20 -> BlendMode.HARD_LIGHT
            21 -> BlendMode.SOFT_LIGHT
            22 -> BlendMode.DIFFERENCE
            23 -> BlendMode.EXCLUSION
            24 -> BlendMode.MULTIPLY
            25 -> BlendMode.HUE
            26 -> BlendMode.SATURATION
            27 -> BlendMode.COLOR
            28 -> BlendMode.LUMINOSITY
            else -> BlendMode.SRC_OVER
        }
    }

    /**
     * Covers only indices 0 through 17. For 18 to 28, which toBlendMode maps, this returns
     * SRC_OVER, as it does for any other value.
     */
    fun toPorterDuffMode(index: Int): PorterDuff.Mode {
        return when (index) {
            0 -> PorterDuff.Mode.CLEAR
            1 -> PorterDuff.Mode.SRC
            2 -> PorterDuff.Mode.DST
            3 -> PorterDuff.Mode.SRC_OVER
            4 -> PorterDuff.Mode.DST_OVER
            5 -> PorterDuff.Mode.SRC_IN
            6 -> PorterDuff.Mode.DST_IN
            7 -> PorterDuff.Mode.SRC_OUT
            8 -> PorterDuff.Mode.DST_OUT
            9 -> PorterDuff.Mode.SRC_ATOP
            10 -> PorterDuff.Mode.DST_ATOP
            11 -> PorterDuff.Mode.XOR
            12 -> PorterDuff.Mode.ADD
            13 -> PorterDuff.Mode.MULTIPLY
            14 -> PorterDuff.Mode.SCREEN
            15 -> PorterDuff.Mode.OVERLAY
            16 -> PorterDuff.Mode.DARKEN
            17 -> PorterDuff.Mode.LIGHTEN
            else -> PorterDuff.Mode.SRC_OVER
        }
    }

}
