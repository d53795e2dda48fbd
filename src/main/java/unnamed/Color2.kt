/*
 * Wraps a color packed into a 64-bit Long and decodes its channels. The low 6 bits hold a
 * color-space id that indexes ColorSpaces.all. Id 0 selects an 8-bit layout with alpha, red, green
 * and blue at bits 56, 48, 40 and 32. Any other id selects 16-bit half floats for red, green and
 * blue at bits 48, 32 and 16, with a 10-bit alpha at bit 6. copyWithAlpha and convertTo decode the
 * channels, then repack them through Color.
 */
package unnamed

public class Color2 internal constructor(val packedValue: Long) {
    override fun equals(other: Any?): Boolean {
        // Equality and hashing depend only on the packed bits, so two colors whose packed Longs
        // differ are unequal.
        val otherVal = other as? Color2 ?: return false
        return packedValue == otherVal.packedValue
    }

    override fun hashCode(): Int {
        return Color2.hashColor(packedValue)
    }

    override fun toString(): String {
        return Color2.colorToString(packedValue)
    }

    companion object {

        /**
         * Unspecified (signifying that no color has been specified) color value
         */
        public val Unspecified: Long = Color(0.0f, 0.0f, 0.0f, 0.0f, ColorSpaces.Unspecified)

        public val Black: Long = Color(0xff000000L)

        public val Blue: Long = Color(0xff0000ffL)

        public val Red: Long = Color(0xffff0000L)

        public val White: Long = Color(0xffffffffL)

        /**
         * A transparent color.
         */
        public val Transparent: Long = Color(0)

        init {
            // Further preset colors are packed but not stored
            Color(0xff444444L)
            Color(0xff888888L)
            Color(0xffccccccL)
            Color(0xff00ff00L)
            Color(0xffffff00L)
            Color(0xff00ffffL)
            Color(0xffff00ffL)
        }

        public fun getRed(value: Long): Float {
            var colorSpaceId = (value and 0x3f).toByte() // color space id
            if (colorSpaceId.toInt() == 0) {
                // Example: with space id 0 and bits 48–55 equal to 0x80, red is 128 / 255, about
                // 0.502.
                return (value.ushr(48) and 0xFFL).toFloat() / 255.0f
            } else {
                return Float16(( value.ushr(48) and 0xFFFFL ).toShort()).toFloat()
            }
        }

        public fun getBlue(value: Long): Float {
            var colorSpaceId = (value and 0x3f).toByte() // color space id
            if (colorSpaceId.toInt() != 0) return Float16(( value.ushr(16) and 0xFFFFL ).toShort()).toFloat()
            return ( value.ushr(32) and 0xFFL ).toFloat() / 255.0f
        }

        public fun getColorSpace(value: Long): ColorSpace2 = ColorSpaces.all[(value and 0x3f).toInt()]

        public fun getAlpha(value: Long): Float {
            val alpha: Float
            if ((value and 0x3fL) == 0L) {
                alpha = (value.ushr(56) and 0xffL).toShort().toFloat() / 255.0f
            } else {
                // The 10-bit alpha spans 0 to 1023, so a field of 1023 yields exactly 1.0.
                alpha = (value.ushr(6) and 0x03ffL).toShort().toFloat() / 1023.0f
            }
            return alpha
        }


        public fun getGreen(value: Long): Float {
            var colorSpaceId = (value and 0x3f).toByte() // color space id
            if (colorSpaceId.toInt() != 0) return Float16(( value.ushr(32) and 0xFFFFL ).toShort()).toFloat()
            return ( value.ushr(40) and 0xFFL ).toFloat() / 255.0f
        }
        public fun copyWithAlpha(
            value: Long,
            alpha: Float,
        ): Long {
            val r = getRed(value)
            val g = getGreen(value)
            val b = getBlue(value)
            val colorSpace = getColorSpace(value)
            return Color(r, g, b, alpha, colorSpace)
        }

        public fun compareColors(
            value: Long,
            other: Long,
        ): Boolean = value == other

        public fun convertTo(
            value: Long,
            colorSpace: ColorSpace2,
        ): Long {
            val destination = getColorSpace(value)
            // When the color already lies in the requested space, the packed value is returned
            // unchanged and no connector is built.
            if (colorSpace.equals(destination)) return value
            val m = connect(
                getColorSpace(value),
                colorSpace,
                2
            )
            // The connector transforms the channel array in place. Elements 0 to 3 are then read
            // back as red, green, blue and alpha.
            var v = toFloatArray(value)
            m.transform(v)
            val s2: Long
            val r = v[0]
            val g = v[1]
            val b = v[2]
            val a = v[3]
            s2 = Color(r, g, b, a, colorSpace)
            return s2
        }

        fun colorToString(value: Long): String {
            val spec = getColorSpace(value).name

            val sb = StringBuilder("Color(")
            val append =
                sb.append(getRed(value)).append(", ").append(getGreen(value)).append(", ")
                    .append(getBlue(value)).append(", ").append(getAlpha(value)).append(", ")
            return appendColorSpace(append, spec, ')')
        }

        /**
         * Folds the upper 32 bits into the lower 32 with XOR, so every bit of the Long affects the
         * hash.
         */
        fun hashColor(value: Long): Int = ((value.ushr(32) xor value).toInt())
    }
}
