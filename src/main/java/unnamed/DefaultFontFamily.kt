/*
 * A BaseFontFamily whose only behaviour is the fixed toString label.
 */
package unnamed

class DefaultFontFamily : BaseFontFamily() {

    override fun toString(): String = "FontFamily.Default"
}
