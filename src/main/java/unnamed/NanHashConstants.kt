/*
 * Holds two shared constants; NAN_HASH packs two NaN floats into a Long.
 */
package unnamed

import androidx.compose.ui.util.packFloats

object NanHashConstants {
    @JvmField
    val ZERO = 0

    @JvmField
    val NAN_HASH = packFloats(Float.NaN, Float.NaN)
}
