/*
 * Builds styled text by appending segments one after another, each with its own list of spans. The
 * start and end fields mark where the next segment begins, so each span covers only its own
 * segment.
 */
package unnamed

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.calrarex.coremobile.CoreAndroidExtensionsInitializer
import telsanix.all.R

internal class StyledTextBuilder {

    /**
     * Appending to this builder directly, without going through append, would leave start and end
     * out of step with the text.
     */
    val text = SpannableStringBuilder()

    private var start = 0
    private var end = 0

    fun append(string: String, spans: List<Span>): StyledTextBuilder {
        text.append(string)

        // The end is advanced before the spans are set and the start only afterwards. Appending
        // "ab" and then "cde" gives the ranges 0 to 2 and then 2 to 5.
        end += string.length

        spans.forEach {
            // A new span object is created for each segment, because setting an object that is
            // already attached moves it instead of adding it again. With exclusive bounds, text
            // inserted later at a segment's edge is not styled by it.
            text.setSpan(it.createSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        start += string.length

        return this
    }

    sealed class Span {

        abstract fun createSpan(): Any

        object BoldSpec : Span() {

            override fun createSpan(): Any = StyleSpan(Typeface.BOLD)
        }

        object StrikethroughSpec : Span() {

            override fun createSpan(): Any = StrikethroughSpan()
        }

        class ForegroundColorSpec(private val color: Int) : Span() {

            /**
             * The color is a resource id that is resolved through the application context when the
             * span is created.
             */
            override fun createSpan(): Any = ForegroundColorSpan(
                ContextCompat.getColor(CoreAndroidExtensionsInitializer.appContext, color)
            )
        }

        class RelativeSizeSpec(private val size: Float) : Span() {

            override fun createSpan(): Any = RelativeSizeSpan(size)
        }

        class LinkSpec(private val onClick: () -> Unit) : Span() {

            private val colorRes: Int = R.color.colorBlue

            /**
             * Each call returns a new clickable span that calls the stored action and sets the
             * paint's link color.
             */
            override fun createSpan(): Any = object : ClickableSpan() {

                override fun onClick(widget: View) {
                    onClick.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.linkColor = ContextCompat.getColor(CoreAndroidExtensionsInitializer.appContext, colorRes)
                }
            }
        }
    }
}
