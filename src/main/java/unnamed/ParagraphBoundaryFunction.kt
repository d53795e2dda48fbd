/*
 * Maps a character offset in the receiver text to the packed start and end of the paragraph that
 * holds it.
 */
package unnamed

class ParagraphBoundaryFunction(private val receiver: Any) :
    Function1<Number, TextSpan> {
    override fun invoke(p1: Number): TextSpan {
        val text = receiver as CharSequence
        // A fractional offset is truncated, so 3.9 becomes 3.
        val offset = p1.toInt()
        return TextSpan(
            packTextRange(text.findParagraphStart(offset), text.findParagraphEnd(offset)),
        )
    }
}
