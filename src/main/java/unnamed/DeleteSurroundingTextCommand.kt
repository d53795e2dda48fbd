package unnamed

import kotlin.math.max
import kotlin.math.min

/**
 * Deletes the specified number of characters before and after the cursor.
 */
data class DeleteSurroundingTextCommand(
    /**
     * Number of characters before the cursor to delete.
     */
    val lengthBeforeCursor: Int,
    /**
     * Number of characters after the cursor to delete.
     */
    val lengthAfterCursor: Int
) : TextEditCommand {
    /**
     * Negative lengths are rejected at construction, so apply never sees them.
     */
    init {
        require(lengthBeforeCursor >= 0 && lengthAfterCursor >= 0) {
            "Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, " +
                    "were $lengthBeforeCursor and $lengthAfterCursor respectively."
        }
    }

    override fun applyTo(buffer: TextEditBuffer) {
        // Note that the after parameters are deleted first so as to not mutate the indices.
        val end = min(buffer.selectionEnd + lengthAfterCursor, buffer.length())
        // Clamped to the buffer, e.g. selectionEnd 8, length 10, lengthAfterCursor 5 deletes 8 to
        // 10.
        buffer.delete(buffer.selectionEnd, end)
        // Clamped at zero, e.g. selectionStart 2, lengthBeforeCursor 5 deletes 0 to 2.
        val start = max(0, buffer.selectionStart - lengthBeforeCursor)
        buffer.delete(start, buffer.selectionStart)
    }

    override fun describe(): String {
        return toString()
    }
}
