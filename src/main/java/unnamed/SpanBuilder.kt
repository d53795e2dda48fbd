package unnamed

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.calrarex.coremobile.CoreAndroidExtensionsInitializer

/**
 * Builds a text piece by piece, each piece with its own style.
 */
class SpanBuilder {
    val builder = SpannableStringBuilder()

    /** How a piece looks. */
    sealed class Span {
        class Color(@ColorRes val colorRes: Int) : Span()
    }
}

/** Appends text styled by span; a null span leaves it plain. */
fun SpanBuilder.appendSpan(text: String, span: SpanBuilder.Span?) {
    val start = builder.length
    builder.append(text)
    when (span) {
        is SpanBuilder.Span.Color -> builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(CoreAndroidExtensionsInitializer.appContext, span.colorRes)),
            start,
            builder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        null -> Unit
    }
}
