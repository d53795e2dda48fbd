/*
 * Searches from the start index for any of the given chars, returning the match index paired with
 * length 1, or null.
 */
package unnamed

private class CharIndexSearch(private val chars: CharArray, private val ignoreCase: Boolean)
    : (CharSequence, Int) -> Pair<Int, Int>? {
    override fun invoke(charSequence: CharSequence, currentIndex: Int): Pair<Int, Int>? {
        val index = charSequence.indexOfAny(chars, currentIndex, ignoreCase)
        return if (index < 0) null else index to 1
    }
}
