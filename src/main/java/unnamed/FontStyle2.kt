/*
 * Wraps an Int as an inline font style. toString maps 0 to "Normal", 1 to "Italic" and any other
 * value to "Invalid".
 */
package unnamed

@kotlin.jvm.JvmInline
value class FontStyle2 internal constructor(private val value: Int) {
    override fun toString(): String {
        return styleName(this)
    }

    companion object {
        /**
         * Normal font style.
         */
        private val Normal = FontStyle2(0)

        /**
         * Italic font style.
         */
        private val Italic = FontStyle2(1)

        /**
         * Value class equality compares the wrapped Int, so FontStyle2(1) matches Italic even
         * though it is a different instance.
         */
        private fun styleName(style: FontStyle2): String =
            when (style) {
                Normal -> "Normal"
                Italic -> "Italic"
                else -> "Invalid"
            }
    }
}
