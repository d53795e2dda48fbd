/*
 * Walks and edits a VectorBuilder in both directions. Elements held in the trie are read through a
 * reusable VectorTrieIterator, and the rest are read directly from the builder's tail array. Each
 * edit goes through the builder, then the iterator re-reads the size and modification count and
 * repositions the leaf iterator at the cursor. Changes made to the builder from elsewhere make the
 * next call throw.
 */
package unnamed

import java.util.ConcurrentModificationException

internal class PersistentVectorBuilderIterator<T>(
    private val builder: VectorBuilder<T>,
    index: Int
) : IndexedListIterator<T>(index, builder.size) {

    /**
     * Snapshot compared with the builder on every call and refreshed after this iterator's own
     * edits.
     */
    private var modCount = builder.modificationCount()
    /**
     * Index returned by the last next or previous. The value -1 blocks remove and set.
     */
    private var lastIndex: Int = -1
    private var leafIterator: VectorTrieIterator<out T>? = null

    init {
        rebuildLeafIterator()
    }

    override fun add(element: T) {
        checkForComodification()
        builder.add(index, element)
        index++
        resetIterator()
    }

    private fun resetIterator() {
        size = builder.size
        modCount = builder.modificationCount()
        lastIndex = -1
        rebuildLeafIterator()
    }

    override fun next(): T {
        checkForComodification()
        checkHasNext()
        lastIndex = index
        val leafIterator = leafIterator
        return if (leafIterator == null) {
            builder.tail[index++] as T
        } else {
            if (leafIterator.hasNext()) {
                index++
                leafIterator.next()
            } else {
                // Once the trie part is used up, tail positions are offset by the trie's element
                // count. For example, index 35 with 32 trie elements reads tail[3].
                builder.tail[index++ - leafIterator.size] as T
            }
        }
    }

    override fun previous(): T {
        checkForComodification()
        checkHasPrevious()
        lastIndex = index - 1
        val leafIterator = leafIterator
        return if (leafIterator == null) {
            builder.tail[--index] as T
        } else {
            if (index > leafIterator.size) {
                builder.tail[--index - leafIterator.size] as T
            } else {
                --index
                leafIterator.previous()
            }
        }
    }

    override fun remove() {
        checkForComodification()
        if (lastIndex == -1) {
            throw IllegalStateException()
        }
        builder.removeAt(lastIndex)
        // After next, lastIndex is index - 1, so the cursor steps back. After previous the two are
        // equal, so the cursor stays.
        if (lastIndex < index) {
            index = lastIndex
        }
        resetIterator()
    }

    override fun set(element: T) {
        checkForComodification()
        if (lastIndex == -1) {
            throw IllegalStateException()
        }
        builder.set(lastIndex, element)
        modCount = builder.modificationCount()
        rebuildLeafIterator()
    }

    private fun checkForComodification() {
        if (modCount != builder.modificationCount()) {
            throw ConcurrentModificationException()
        }
    }

    private fun rebuildLeafIterator() {
        val node = builder.root
        if (node == null) {
            leafIterator = null
            return
        }
        val rootSize = builder.size
        // Start iterating over data if index points there
        val maxSize = (rootSize - 1) and -32
        val normalizedIndex = if (index > maxSize) maxSize else index
        // Each trie level takes 5 bits of shift, so a rootShift of 5 means two levels.
        val height = builder.rootShift / 5 + 1

        val leafIterator = leafIterator
        if (leafIterator == null) {
            this.leafIterator = VectorTrieIterator(node, normalizedIndex, maxSize, height)
        } else {
            leafIterator.index = normalizedIndex
            leafIterator.size = maxSize
            leafIterator.height = height
            if (leafIterator.buffer.size < height) {
                leafIterator.buffer = arrayOfNulls(height)
            }
            leafIterator.buffer[0] = node
            // At the end, the path is filled for index maxSize - 1, the last trie element, because
            // maxSize lies past the trie.
            val atEnd = normalizedIndex == maxSize
            leafIterator.atEnd = atEnd
            leafIterator.fillPath(normalizedIndex - if (atEnd) 1 else 0, 1)
        }
    }
}
