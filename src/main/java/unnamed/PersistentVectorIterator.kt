/*
 * Iterates a vector stored as a trie of 32-element blocks plus a tail array, where a TrieIterator
 * serves indices below tailOffset and later ones read the tail directly.
 */
package unnamed

class PersistentVectorIterator<out T>(
    root: Array<Any?>,
    private val tail: Array<T>,
    index: Int,
    size: Int,
    height: Int
) : ListIteratorBase<T>(index, size) {

    private val trieIterator: TrieIterator<T>

    init {
        // Start iterator at a valid location within the root trie
        val rootSize = (size - 1) and 0x1f.inv()
        // Clamping keeps a start inside the tail at the trie's end.
        val correctedIndex = if (index > rootSize) rootSize else index
        trieIterator = TrieIterator(root, correctedIndex, rootSize, height)
    }

    override fun next(): T {
        checkHasNext()
        return if (trieIterator.hasNext()) {
            index++
            trieIterator.next()
        } else {
            val localIndex = index++ - trieIterator.tailOffset
            tail[localIndex]
        }
    }

    override fun previous(): T {
        checkPrevious()
        val localOffset = trieIterator.tailOffset
        // Moving backwards reads the tail until index reaches tailOffset, then passes control to
        // the trie.
        return if (index > localOffset) {
            val localIndex = --index - localOffset
            tail[localIndex]
        } else {
            index--
            trieIterator.previous()
        }
    }
}
