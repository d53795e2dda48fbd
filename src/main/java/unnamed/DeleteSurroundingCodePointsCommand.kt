/*
 * Turns the two code-point counts into UTF-16 lengths by walking outward from the selection, then
 * deletes those spans from the buffer. Negative counts are rejected at construction, and zero
 * counts delete nothing. Equality and hashing depend only on the two counts, so equal commands
 * make the same edit on the same buffer.
 */
package unnamed

/**
 * Deletes [lengthBeforeCursor] code points before the selection start and
 * [lengthAfterCursor] code points after the selection end, keeping surrogate pairs together.
 */
class DeleteSurroundingCodePointsCommand(
    val lengthBeforeCursor: Int,
    val lengthAfterCursor: Int
) : TextEditCommand {
    init {
        require(lengthBeforeCursor >= 0 && lengthAfterCursor >= 0) {
            "Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were " +
                    "$lengthBeforeCursor and $lengthAfterCursor respectively."
        }
    }

    override fun applyTo(buffer: TextEditBuffer) {
        var lengthBeforeInUtf16 = 0
        for (i in 0 until lengthBeforeCursor) {
            lengthBeforeInUtf16++
            if (buffer.selectionStart > lengthBeforeInUtf16) {
                val leading = buffer.get(buffer.selectionStart - lengthBeforeInUtf16 - 1)
                // FIRST_HIGH_SURROGATE == 0xd800, LAST_HIGH_SURROGATE == 0xdbff (inclusive)
                val trailing = buffer.get(buffer.selectionStart - lengthBeforeInUtf16)
                if (leading in '\uD800'..'\uDBFF' && trailing in '\uDC00'..'\uDFFF') {
                    lengthBeforeInUtf16++
                }
            }
            // Stops at the start of the buffer, so code points asked for beyond it are ignored and
            // the length never passes selectionStart.
            if (lengthBeforeInUtf16 == buffer.selectionStart) break
        }

        var lengthAfterInUtf16 = 0

        for (i in 0 until lengthAfterCursor) {
            lengthAfterInUtf16++
            if (buffer.selectionEnd + lengthAfterInUtf16 < buffer.length()) {
                val leading = buffer.get(buffer.selectionEnd + lengthAfterInUtf16 - 1)
                //            FIRST_HIGH_SURROGATE == 0xd800, LAST_HIGH_SURROGATE == 0xdbff (inclusive)
                val trailing = buffer.get(buffer.selectionEnd + lengthAfterInUtf16)
                if (leading in '\uD800'..'\uDBFF' && trailing in '\uDC00'..'\uDFFF') {
                    lengthAfterInUtf16++
                }
            }
            // Stops at the end of the buffer, so the span never runs past its length.
            if (buffer.selectionEnd + lengthAfterInUtf16 == buffer.length()) break
        }

        // The later span is deleted first because that leaves all positions before selectionEnd
        // unchanged, so the earlier span's range still covers the same text.
        buffer.delete(
            buffer.selectionEnd,
            buffer.selectionEnd + lengthAfterInUtf16
        )

        buffer.delete(
            buffer.selectionStart - lengthBeforeInUtf16,
            buffer.selectionStart
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeleteSurroundingCodePointsCommand) return false

        if (lengthBeforeCursor != other.lengthBeforeCursor) return false
        if (lengthAfterCursor != other.lengthAfterCursor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lengthBeforeCursor
        result = 31 * result + lengthAfterCursor
        return result
    }

    override fun toString(): String {
        return "DeleteSurroundingTextInCodePointsCommand(lengthBeforeCursor=$lengthBeforeCursor" +
                ", lengthAfterCursor=$lengthAfterCursor)"
    }

    override fun describe(): String {
        return toString()
    }
}
