package unnamed

/**
 * The text being edited with its selection, as [TextEditCommand]s change it.
 */
interface TextEditBuffer {
    val selectionStart: Int
    val selectionEnd: Int

    fun length(): Int

    operator fun get(index: Int): Char

    /** Removes the characters from start (inclusive) to end (exclusive). */
    fun delete(start: Int, end: Int)

    fun finishComposingText()
}
