/*
 * Holds thirteen text styles, from h1 down to overline, each built from a weight, a size and a
 * letter spacing, with the default font family filled in. The class takes no constructor
 * arguments, so every instance holds the same values. equals and hashCode both cover all thirteen
 * styles in declaration order, so two instances match only when every style matches. toString
 * prints them in that same order.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class Typography {

    /**
     * None of these TextStyle calls sets fontFamily, which the library leaves null by default. So
     * withDefaultFontFamily takes its copy branch for every style. Sizes range from 96 sp here
     * down to 10 sp for overline. Only h1 (-1.5 sp) and h2 (-0.5 sp) use negative spacing.
     */
    val h1: TextStyle = TextStyle(

        fontWeight = FontWeight.Light,

        fontSize = 96.sp,

        letterSpacing = (-1.5).sp

    ).withDefaultFontFamily(FontFamily.Default)

    val h2: TextStyle = TextStyle(

        fontWeight = FontWeight.Light,

        fontSize = 60.sp,

        letterSpacing = (-0.5).sp

    ).withDefaultFontFamily(FontFamily.Default)

    val h3: TextStyle = TextStyle(

        fontWeight = FontWeight.Normal,

        fontSize = 48.sp,

        letterSpacing = 0.sp

    ).withDefaultFontFamily(FontFamily.Default)

    val h4: TextStyle = TextStyle(

        fontWeight = FontWeight.Normal,

        fontSize = 34.sp,

        letterSpacing = 0.25.sp

    ).withDefaultFontFamily(FontFamily.Default)

    val h5: TextStyle = TextStyle(

        fontWeight = FontWeight.Normal,

        fontSize = 24.sp,

        letterSpacing = 0.sp

    ).withDefaultFontFamily(FontFamily.Default)

    val h6: TextStyle = TextStyle(

        fontWeight = FontWeight.Medium,

        fontSize = 20.sp,

        letterSpacing = 0.15.sp

    ).withDefaultFontFamily(FontFamily.Default)

    val subtitle1: TextStyle = TextStyle(

        fontWeight = FontWeight.Normal,

        fontSize = 16.sp,

        letterSpacing = 0.15.sp

    ).withDefaultFontFamily(FontFamily.Default)

    val subtitle2: TextStyle = TextStyle(

        fontWeight = FontWeight.Medium,

        fontSize = 14.sp,

        letterSpacing = 0.1.sp

    ).withDefaultFontFamily(FontFamily.Default)

    /**
     * body1 shares subtitle1's 16 sp size and Normal weight but uses 0.5 sp spacing instead of
     * 0.15 sp, so the two styles are not equal.
     */
    val body1: TextStyle = TextStyle(

        fontWeight = FontWeight.Normal,

        fontSize = 16.sp,

        letterSpacing = 0.5.sp

    ).withDefaultFontFamily(FontFamily.Default)

    val body2: TextStyle = TextStyle(

        fontWeight = FontWeight.Normal,

        fontSize = 14.sp,

        letterSpacing = 0.25.sp

    ).withDefaultFontFamily(FontFamily.Default)

    /**
     * At 1.25 sp, button has the second-widest spacing, after overline's 1.5 sp. It shares Medium
     * weight with h6 and subtitle2.
     */
    val button: TextStyle = TextStyle(

        fontWeight = FontWeight.Medium,

        fontSize = 14.sp,

        letterSpacing = 1.25.sp

    ).withDefaultFontFamily(FontFamily.Default)

    val caption: TextStyle = TextStyle(

        fontWeight = FontWeight.Normal,

        fontSize = 12.sp,

        letterSpacing = 0.4.sp

    ).withDefaultFontFamily(FontFamily.Default)

    val overline: TextStyle = TextStyle(

        fontWeight = FontWeight.Normal,

        fontSize = 10.sp,

        letterSpacing = 1.5.sp

    ).withDefaultFontFamily(FontFamily.Default)



    /**
     * The output is long because each TextStyle prints all of its own fields.
     */
    override fun toString(): String =

        "Typography(h1=$h1, h2=$h2, h3=$h3, h4=$h4, h5=$h5, h6=$h6, " +

        "subtitle1=$subtitle1, subtitle2=$subtitle2, body1=$body1, " +

        "body2=$body2, button=$button, caption=$caption, overline=$overline)"



    /**
     * Checks identity first, then each style in turn, returning false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true



        if (other !is Typography) return false



        if (h1 != other.h1) return false

        if (h2 != other.h2) return false

        if (h3 != other.h3) return false

        if (h4 != other.h4) return false

        if (h5 != other.h5) return false

        if (h6 != other.h6) return false

        if (subtitle1 != other.subtitle1) return false

        if (subtitle2 != other.subtitle2) return false

        if (body1 != other.body1) return false

        if (body2 != other.body2) return false

        if (button != other.button) return false

        if (caption != other.caption) return false

        if (overline != other.overline) return false



        return true

    }



    /**
     * Folds the same thirteen styles as equals with a multiplier of 31, so equal instances hash
     * alike. For example, if h1 hashed to 1 and h2 to 2, the result would be 33 after the second
     * step. Overflow simply wraps.
     */
    override fun hashCode(): Int {

        var result = h1.hashCode()

        result = 31 * result + h2.hashCode()

        result = 31 * result + h3.hashCode()

        result = 31 * result + h4.hashCode()

        result = 31 * result + h5.hashCode()

        result = 31 * result + h6.hashCode()

        result = 31 * result + subtitle1.hashCode()

        result = 31 * result + subtitle2.hashCode()

        result = 31 * result + body1.hashCode()

        result = 31 * result + body2.hashCode()

        result = 31 * result + button.hashCode()

        result = 31 * result + caption.hashCode()

        result = 31 * result + overline.hashCode()

        return result

    }

}

/** Keeps a style's own font family; fills in the default only where the style has none. */
private fun TextStyle.withDefaultFontFamily(default: FontFamily): TextStyle =
    if (fontFamily != null) this else copy(fontFamily = default)
