/*
 * Puts a typeface span over a range of a Spannable. The Typeface comes from the supplied provider,
 * which resolves it from the span style's font attributes.
 */
package unnamed

import android.graphics.Typeface
import android.text.Spannable

class TypefaceSpanApplier(
    private val spannable: Spannable,
    private val typefaceProvider: QuadFunction<TextFontFamily?, TextFontWeight, TextFontStyle, TextFontSynthesis, Typeface>
) : TriFunction<TextSpanStyle, Int, Int, Unit> {
    override fun apply(spanStyle: TextSpanStyle, start: Int, end: Int) {
        // Missing attributes get defaults: weight DEFAULT, style value 0 and synthesis value 1.
        spannable.setSpan(
            TypefaceReplacementSpan(
                typefaceProvider.apply(
                    spanStyle.fontFamily,
                    spanStyle.fontWeight ?: TextFontWeight.DEFAULT,
                    TextFontStyle(spanStyle.fontStyle?.value ?: 0),
                    TextFontSynthesis(spanStyle.fontSynthesis?.value ?: 1)
                )
            ),
            start,
            end,
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            33
        )
    }
}
