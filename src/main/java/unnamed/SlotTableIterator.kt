/*
 * Walks sibling groups of a slot table from index up to end, skipping each group's whole subtree
 * by its size. It fails fast if the table is being written at creation or its version changes
 * later.
 */
package unnamed

import androidx.compose.runtime.SlotTable
import androidx.compose.runtime.groupSize
import java.util.ConcurrentModificationException

class SlotTableIterator(
    private val table: SlotTable,
    private var index: Int,
    private val end: Int
) : Iterator<Any> {
    private val modCount = table.version

    init {
        if (table.writer) throw ConcurrentModificationException()
    }

    override fun next(): Any {
        if (table.version != modCount) throw ConcurrentModificationException()
        val c = index
        // For example, a group at 4 with size 3 moves the cursor to 7.
        index = table.groups.groupSize(c) + c
        return sq1(this, c)
    }

    override fun hasNext(): Boolean = index < end
}
